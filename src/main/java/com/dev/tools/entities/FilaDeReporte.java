package com.dev.tools.entities;

/**
 * Base of the report rows; tipo tells which part of the report a row is.
 */
public abstract class FilaDeReporte {

	protected TipoFila tipo;
}
