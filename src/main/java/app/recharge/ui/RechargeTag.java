/*
 * Empty type passed to showNextScreen; it holds no data, and the fragments here ignore it.
 */
package app.recharge.ui;

public class RechargeTag {
}
