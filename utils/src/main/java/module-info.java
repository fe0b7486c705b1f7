/**
 * Declares the utilities module and exports its base, pointer and reflection packages.
 */
module snitch.utils {
    exports snitch.utils;
    exports snitch.utils.pointers;
    exports snitch.utils.reflection;
}
