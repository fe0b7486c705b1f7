package snitch.labels;

/**
 * A label that the monitor attaches to data at run time.
 */
public class RuntimeLabel {}
