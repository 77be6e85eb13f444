/*
 * Callback the recharge fragments use to open RechargeAddMoneyFragment in place of the current
 * screen.
 */
package app.recharge.ui;

public interface RechargeScreenListener {
    void showNextScreen(RechargeTag resultType);
}
