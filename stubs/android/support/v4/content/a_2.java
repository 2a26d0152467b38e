package android.support.v4.content;

/**
 * Stand-in for ContextCompat under the name that the support library's obfuscated build gives it.
 */
public class a_2 extends ContextCompat {
}
