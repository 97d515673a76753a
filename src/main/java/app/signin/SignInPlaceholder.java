/*
 * Declares an empty class with no declared members.
 */
package app.signin;

public class SignInPlaceholder {
}
