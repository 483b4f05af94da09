/*
 * Holds one customer row for the no-sale grid: name, last bet text, day count and balance. All
 * four are set once in the constructor and read through getters by
 * DOM_BalanceProcesoAdapterNOVenta.
 */
package com.dev.Dominicana.DOM_BalanceProceso;

public class DOM_BalanceProcesoNOVentaResponse {

    private final String Customer_name;
    private final String Last_bet;
    private final int Days;
    private final int Balance;

    public DOM_BalanceProcesoNOVentaResponse(String customer_name, String last_bet, int days, int balance) {
        this.Customer_name = customer_name;
        this.Last_bet = last_bet;
        this.Days = days;
        this.Balance = balance;
    }

    public String getCustomer_name() {
        return Customer_name;
    }

    public String getLast_bet() {
        return Last_bet;
    }

    public int getDays() {
        return Days;
    }

    public int getBalance() {
        return Balance;
    }

}
