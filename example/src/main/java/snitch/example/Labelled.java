package snitch.example;

import snitch.labels.RuntimeLabel;

/**
 * A class as the instrumenter leaves it: each label field has its generated accessors.
 */
public class Labelled {
    /**
     * Registered by the name "shared", this field is reached only through get$label$shared and
     * set$label$shared.
     */
    private static RuntimeLabel shared;
    private RuntimeLabel own;

    public static RuntimeLabel get$label$shared() {
        return shared;
    }

    public static void set$label$shared(RuntimeLabel label) {
        shared = label;
    }

    public RuntimeLabel get$label$own() {
        return own;
    }

    public void set$label$own(RuntimeLabel label) {
        own = label;
    }
}
