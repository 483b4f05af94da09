/*
 * Opens the administrator's Clientes screen before each test, edits a customer's profile, pay,
 * drop and bonus settings, then leaves and reopens the screen so that the grids show what the
 * server kept. Grid cells are read by row and column through cell, and each edit is committed by
 * clearing the field, typing and pressing Enter.
 */
package com.branezo.mobile.sysnote_android;

import android.widget.GridView;
import android.widget.TextView;

import com.dev.Dominicana.DOM_Clientes.DOM_Clientes;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The administrator's Clientes screen: the customers' profiles and their edits. */
public class ClientesTest extends PhoneTest {

    @Before
    public void openClientes() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.drawer("action_DRClientes");
    }

    @Test
    public void customerEditsShowWhenReadAgain() {
        assertTrue(phone.top() instanceof DOM_Clientes);
        // The grid cuts names to 11 characters and the helper trims them, so a space at the cut is
        // lost.
        assertEquals("Colmado La", cell("gridClientes", 5, 1, 1));
        assertEquals("15,000", cell("gridClientes", 5, 1, 4));
        assertEquals("Directo", cell("gridPagos", 6, 1, 1));
        assertEquals("TIENE", cell("gridCaida", 6, 1, 0));
        assertEquals("No tiene", cell("gridBono", 4, 1, 0));

        phone.tap("button_UPDate");
        assertEquals("Gracias por su compra", text("text_TicketMessage"));
        edit("text_Credit", "20000");
        edit("text_Name", "Colmado Nuevo");

        // Going back and reopening from the drawer reads the profile again instead of showing the
        // edited fields.
        phone.back();
        phone.drawer("action_DRClientes");
        assertEquals("Colmado Nue", cell("gridClientes", 5, 1, 1));
        assertEquals("20,000", cell("gridClientes", 5, 1, 4));
    }

    /** A pay setting changes only the chosen lottery and bet; the drop and bonus edits are kept too. */
    @Test
    public void payDropAndBonusEditsShowWhenReadAgain() {
        phone.tap("button_UPDate");
        phone.tap("layout_PagosLabel");
        edit("text_PagoPrimera", "65");
        phone.tap("layout_CaidaLabel");
        edit("text_CaidaPorciento", "7");
        phone.tap("layout_BonoLabel");
        edit("text_BonoFactor", "15");

        phone.back();
        phone.drawer("action_DRClientes");
        assertEquals("65", cell("gridPagos", 6, 1, 3));
        // Row 5 keeps its 60, because only the chosen lottery and bet took the new pay.
        assertEquals("60", cell("gridPagos", 6, 5, 3));
        assertEquals("7", cell("gridCaida", 6, 1, 4));
        assertEquals("15", cell("gridBono", 4, 1, 2));
    }

    /** A new drop period goes out with the frequency it brings; the server keeps both. */
    @Test
    public void aDropPeriodChangeAlsoSendsItsFrequency() {
        phone.tap("button_UPDate");
        phone.tap("layout_CaidaLabel");
        phone.row("spinnerCaidaPeriodo", 0);

        phone.back();
        phone.drawer("action_DRClientes");
        // Picking the first period sets both the period column and the frequency column.
        assertEquals("Diario", cell("gridCaida", 6, 1, 2));
        assertEquals("Diario", cell("gridCaida", 6, 1, 3));
    }

    private void edit(String field, String value) {
        phone.clear(field);
        phone.type(field, value);
        phone.key("ENTER");
    }

    /** The text of a grid's cell; row 0 is the header. */
    private String cell(String grid, int columns, int row, int column) {
        GridView view = (GridView) phone.find(grid);
        // Cells are laid out row by row, so row 1, column 4 of a five-column grid is index 1 * 5 +
        // 4 = 9.
        return ((TextView) view.getAdapter().getView(row * columns + column, null, view)).getText().toString().trim();
    }

}
