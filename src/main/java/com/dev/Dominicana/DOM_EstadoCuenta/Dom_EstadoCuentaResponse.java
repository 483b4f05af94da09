/*
 * Holds one statement line for either grid: an item id, a date, a description, before, debit,
 * credit and balance amounts as whole ints, and a start-date string, all set by the constructor
 * and each with a plain getter and setter.
 */
package com.dev.Dominicana.DOM_EstadoCuenta;

public class Dom_EstadoCuentaResponse {

    /**
     * Shown in the first column of the summary grid and returned by its getSelectedPrestamoId.
     */
    private int itemId;
    private String fecha;
    private String movimiento;
    private int amountBefore;
    private int amountDebit;
    private int amountCredit;
    /**
     * Both adapters color this value red when negative and blue otherwise, and the detail grid
     * also uses the last entry's value as its total.
     */
    private int amountBalance;
    private String fechaDesde;

    /**
     * Arguments are positional and the four amounts share the int type, so passing them in the
     * wrong order still compiles but swaps columns in both grids.
     */
    public Dom_EstadoCuentaResponse(int itemId, String fecha, String movimiento,
                                    int amountBefore,
                                    int amountDebit,
                                    int amountCredit,
                                    int amountBalance,
                                    String fechaDesde) {

        this.itemId = itemId;
        this.fecha = fecha;
        this.movimiento = movimiento;
        this.amountBefore = amountBefore;
        this.amountDebit = amountDebit;
        this.amountCredit = amountCredit;
        this.amountBalance = amountBalance;
        this.fechaDesde = fechaDesde;
    }

    public int getitemId() {
        return itemId;
    }

    public void setitemId(int itemId) {
        this.itemId = itemId;
    }

    public String getfecha() {
        return fecha;
    }

    public void setfecha(String fecha) {
        this.fecha = fecha;
    }

    public String getmovimiento() {
        return movimiento;
    }

    public void setmovimiento(String movimiento) {
        this.movimiento = movimiento;
    }

    public int getamountBefore() {
        return amountBefore;
    }

    public void setamountBefore(int amountBefore) {
        this.amountBefore = amountBefore;
    }

    public int getamountDebit() {
        return amountDebit;
    }

    public void setamountDebit(int amountDebit) {
        this.amountDebit = amountDebit;
    }

    public int getamountCredit() {
        return amountCredit;
    }

    public void setamountCredit(int amountCredit) {
        this.amountCredit = amountCredit;
    }

    public int getamountBalance() {
        return amountBalance;
    }

    public void setamountBalance(int amountBalance) {
        this.amountBalance = amountBalance;
    }

    public String getfechaDesde() {
        return fechaDesde;
    }

    public void setfechaDesde(String fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

}
