/*
 * Holds one customer row for the six-column balance grid, with every field fixed at construction
 * and exposed through getters. DOM_BalanceProcesoAdapter reads the name, balance, sales total,
 * prize and current balance from it. It also reads the combined value from getPorcientoBono.
 */
package com.dev.Dominicana.DOM_BalanceProceso;

public class DOM_BalanceProcesoResponse {

    private final String Customer_name;
    private final String Last_bet;
    private final int Balance;
    private final int Venta_total;
    private final int Porciento;
    private final int Venta_bono;
    private final int Venta_neta;
    private final int Premio;
    private final int Resultado;
    private final int Balance_current;

    public DOM_BalanceProcesoResponse(String customer_name, String last_bet, int balance, int venta_total, int porciento, int venta_bono, int venta_neta, int premio, int resultado, int balance_current) {
        this.Customer_name = customer_name;
        this.Last_bet = last_bet;
        this.Balance = balance;
        this.Venta_total = venta_total;
        this.Porciento = porciento;
        this.Venta_bono = venta_bono;
        this.Venta_neta = venta_neta;
        this.Premio = premio;
        this.Resultado = resultado;
        this.Balance_current = balance_current;
    }

    public String getCustomer_name() {
        return Customer_name;
    }
    public String getLast_bet() {
        return Last_bet;
    }
    public int getBalance() {
        return Balance;
    }
    public int getVenta_total() {
        return Venta_total;
    }
    public int getPorciento() {
        return Porciento;
    }
    public int getVenta_bono() {
        return Venta_bono;
    }
    public int getVenta_neta() {
        return Venta_neta;
    }
    public int getPremio() {
        return Premio;
    }
    public int getResultado() {
        return Resultado;
    }
    public int getBalance_current() {
        return Balance_current;
    }
    /**
     * This value is derived, not stored: Porciento 150 and Venta_bono 50 give 200, which is shown
     * in the ComBon column. It is an int sum, so very large inputs wrap around.
     */
    public int getPorcientoBono(){
        return this.Porciento+this.Venta_bono;
    }
}
