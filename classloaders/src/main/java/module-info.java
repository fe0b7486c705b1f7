/**
 * Exports the one package that holds the shared snitch class loader.
 */
module snitch.monitor.classloaders {
    exports snitch.monitor.classloaders;
}
