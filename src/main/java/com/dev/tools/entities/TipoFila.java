/*
 * Kinds of report row that the Fila classes store to tell detail rows from total rows.
 */
package com.dev.tools.entities;

public enum TipoFila {
	HEADER,BODY,FOOTER, END
}
