/**
 * Declares the directories module and exports its snitch.monitor.directories package.
 */
module snitch.monitor.directories {
    requires snitch.utils;
    requires snitch.labels.dynamic;
    requires snitch.monitor.classloaders;
    exports snitch.monitor.directories;
}
