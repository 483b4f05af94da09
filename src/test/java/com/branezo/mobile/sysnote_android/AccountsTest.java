/*
 * Drives the app as a seller and as an administrator through the account statements and the
 * journal, checking grids as lists of rows, with cells joined by '|' and the header row first.
 * Each test starts the active device and signs in before opening a drawer item; journal amounts
 * and numbers go in through the screen's keypad by way of keypad. journalPayment is the common
 * opening of the tests that begin on a payment entry.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account statements (seller's and administrator's) and the journal entry, against the seed:
 * seller 501 has 2,500 on its account (journal entries 1 and 2) and a loan at -3,000.
 */
public class AccountsTest extends PhoneTest {

    @Test
    public void sellerSeesTheStatementOfARangeAndALoansMovements() {
        start(ACTIVE_DEVICE);
        signIn("1001", "501", "4321");
        // The seller's sign-in is followed by a prompt; answering No... lets the drawer be used.
        phone.button("No...");
        phone.drawer("action_account");
        // Only the payment inside this range appears in the detail grid.
        pickDate("text_desde", "12/12/2026");
        pickDate("text_date", "12/17/2026");
        phone.tap("button_process");

        assertEquals(Arrays.asList("Date|Entry|Anterior|Debit|Credit|Balance", "12/15/2026|Pago #2|3,000|500|0|2,500"),
                rows("gridResultDetail"));
        assertEquals(Arrays.asList("Id|Name|Debit|Credit|Balance", "1|Prestamo equipo|5,000|2,000|-3,000"), rows("gridResultResume"));
        // The total is the account plus the loan: 2,500 + (-3,000) = -500.
        assertEquals("-500", text("text_totalBalance").trim());

        // Cell 5 opens the first data row of the five-column summary, because cells 0 to 4 are its
        // header.
        phone.row("gridResultResume", 5);
        // Each row starts from the previous row's after value: 0 - 5,000 = -5,000, then two
        // payments of 1,000 bring it to -4,000 and -3,000.
        assertEquals(Arrays.asList("Date|Entry|Before|Debit|Credit|After", "12/01/2026|Prestamo|0|5,000|0|-5,000",
                "12/08/2026|Abono|-5,000|0|1,000|-4,000", "12/15/2026|Abono|-4,000|0|1,000|-3,000"), rows("gridPrestamoDetalle"));
        assertEquals("BALANCE Entrada #1", text("label_Balance").trim());
        assertEquals("-3,000", text("text_totalBalance").trim());

        phone.tap("button_Cerrar");
        assertEquals("-500", text("text_totalBalance").trim());
        assertFalse(phone.find("gridPrestamoDetalle").isShown());
    }

    @Test
    public void adminSeesTheDaysBalancesAndACustomersMovementsAndLoan() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.drawer("action_estado");
        pickDate("text_date", "12/15/2026");

        // Each balance is previous minus debits plus credits, for example 200 - 500 + 0 = -300.
        assertEquals(Arrays.asList("Name|Id|Anterior|Debits|Credits|Balance", "Colmado La Esqu||3,000|500|0|2,500",
                "Prestamo equipo|1||0|1,000|-3,000", "Farmacia Del Sol||200|500|0|-300", "Super Mercado R||0|0|0|0"),
                rows("gridResultDetail"));
        // The total sums the balances: 2,500 - 3,000 - 300 + 0 = -800.
        assertEquals("-800", text("text_totalBalance").trim());

        // Cell 6 opens the first data row of this six-column grid; cell 12, used below, is the
        // loan row.
        phone.row("gridResultDetail", 6);
        phone.tap("button_Movimiento");
        pickDate("text_desde", "12/12/2026");
        phone.tap("button_process");
        assertEquals(Arrays.asList("Date|Entry|Before|Debit|Credit|After", "12/15/2026|Pago #2|3,000|500|0|2,500"),
                rows("gridMovimientos"));

        phone.tap("button_Cerrar");
        phone.row("gridResultDetail", 12);
        phone.tap("button_Movimiento");
        assertEquals("Prestamo equipo No. 1", text("label_Entrada").trim());
        // Index 3 is the last of three movements, because index 0 is the header.
        assertEquals("12/15/2026|Abono|-4,000|0|1,000|-3,000", rows("gridPrestamoDetalle").get(3));
    }

    /**
     * Behind the password, a deposit of 75 to seller 501 (picked from the customer list) against
     * the cash box: with double entry (the admin's particadaDoble) Save waits until the debits equal
     * the credits. The saved entry reopens by its number and shows in the statement.
     */
    @Test
    public void journalEntryIsSavedReopenedAndShownInTheStatement() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.drawer("action_diario");
        // A wrong password shows a toast and leaves the head screen on top; the right one opens
        // the journal.
        phone.type("textPassword", "1111");
        phone.tap("buttonOkey");
        assertEquals("Password no autorizado..", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof GRL_Head);
        phone.drawer("action_diario");
        phone.type("textPassword", "9090");
        phone.tap("buttonOkey");
        assertEquals("3", text("text_EntryId"));
        assertEquals("12/17/2026", text("label_Fecha"));

        phone.tap("label_Entry");
        phone.button("S e l e c t");
        phone.tap("buttonEnter");
        phone.button("S e l e c t");
        assertEquals("501", text("text_Customer"));
        phone.tap("buttonEnter");
        keypad("75");
        assertEquals("001-Deposito|Colmado La Esqu||75", rows("gridEntry").get(0));
        // With one side entered the difference is the 75; Save stays disabled until a second line
        // of 75 brings it to 0.
        assertEquals("75", text("label_Diferencia"));
        assertFalse(phone.find("buttonSalvar").isEnabled());
        phone.tap("label_Entry");
        phone.row("dialog", 3);
        phone.button("S e l e c t");
        keypad("75");
        assertEquals("0", text("label_Diferencia"));
        assertTrue(phone.find("buttonSalvar").isEnabled());
        phone.button("E x i t");
        phone.type("text_Note", "Deposito semanal");
        phone.tap("buttonSalvar");
        assertEquals("4", text("text_EntryId"));
        assertEquals(0, ((GridView) phone.find("gridEntry")).getCount());

        // Touching the entry number and typing 3 reopens the saved entry with both lines and its
        // note.
        phone.touch("text_EntryId");
        keypad("3");
        assertEquals(Arrays.asList("001-Deposito|Colmado La Esqu||75", "002-Caja||75|"), rows("gridEntry"));
        assertEquals("Deposito semanal", text("text_Note"));

        phone.back();
        phone.drawer("action_estado");
        pickDate("text_date", "12/17/2026");
        // The deposit shows as a credit on the customer's day: 2,500 + 75 = 2,575.
        assertEquals("Colmado La Esqu||2,500|0|75|2,575", rows("gridResultDetail").get(1));
    }

    /** A customer number typed for a payment: an unknown one is refused, the next one is taken. */
    @Test
    public void journalEntryRefusesAnUnknownCustomerNumberAndTakesTheNext() {
        journalPayment();

        // An unknown customer number brings an alert without ending the app, and focus returns to
        // the customer field for another try.
        keypad("77");
        assertFalse(phone.ended());
        assertEquals("No. Cliente no esta disponible, verifique..", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        phone.button("OK");
        assertTrue(phone.find("text_Customer").hasFocus());

        keypad("503");
        assertEquals("Super Mercado Rio", text("text_Customer"));
        assertEquals("0", text("label_Balance"));
        // The payment of 40 fills the third column, where the deposit's 75 filled the fourth.
        keypad("40");
        assertEquals("001-Pago|Super Mercado R|40|", rows("gridEntry").get(0));
    }

    /** A customer name with a percent sign is listed as it is, on the head screen and in the journal. */
    @Test
    public void aCustomerNameWithAPercentSignIsListedAsItIs() {
        // The third seeded customer is renamed so that its '%' must reach the list and the
        // selection unchanged.
        server.tables.get("customers").get(2).put("name", "Super 100% Rio");
        journalPayment();
        phone.tap("buttonEnter");
        phone.button("Super 100% Rio");
        phone.button("S e l e c t");
        assertEquals("503", text("text_Customer"));
    }

    /** The admin opens the journal and picks the entry "Pago a cliente". */
    private void journalPayment() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.drawer("action_diario");
        phone.type("textPassword", "9090");
        phone.tap("buttonOkey");
        phone.tap("label_Entry");
        phone.row("dialog", 1);
        phone.button("S e l e c t");
    }

    /** Types digits on the screen's keypad and presses its Enter. */
    private void keypad(String digits) {
        // Each digit maps to a button id made of "button" and the digit, so only 0 to 9 may be
        // passed.
        for (char digit : digits.toCharArray()) {
            phone.tap("button" + digit);
        }
        phone.tap("buttonEnter");
    }
}
