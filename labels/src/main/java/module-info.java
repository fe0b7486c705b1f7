/**
 * Declares the module that exports the runtime label package.
 */
module snitch.labels.dynamic {
    exports snitch.labels;
}
