/*
 * Holds two shared KeyedLambda constants, each built from an integer key, a SpacerItemContent
 * arity constant and false.
 */
package app.phone;

import lambdas.KeyedLambda;

public abstract class SmsThemeDefaults {
   public static final KeyedLambda THEME_ONE = new KeyedLambda(1132809980, SpacerItemContent.ARITY_0, false);
   public static final KeyedLambda THEME_TWO = new KeyedLambda(-548299277, SpacerItemContent.ARITY_1, false);
}
