/*
 * Declares an empty class with no constants or members.
 */
package payment.ui;

public class PayConstants {
}
