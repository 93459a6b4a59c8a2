/*
 * Builds a table, once at class load, that turns each j6_2 constant's ordinal into a case number
 * from 1 to 7 for switch statements over j6_2 values. Any ordinal not assigned below keeps Java's
 * default of 0.
 */
package proto;

import com.google.protobuf.j6_2;

// Maps each message method kind to its switch case index.
public abstract class MessageMethodSwitch {
    /**
     * Sized from the current constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$google$protobuf$j6_2 = new int[j6_2.values().length];

    static {
        // Each store has its own try, so if a named constant is absent at run time, the
        // NoSuchFieldError is swallowed and the later entries are still filled.
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$j6_2[j6_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
