/*
 * Holds one admin user's record, set once by the constructor and exposed only through getters:
 * ids, name, several integer settings, a zone id and thirteen boolean flags.
 */
package com.dev.tools.response;

public class AdminUserResponse
{
    /**
     * The constructor takes userId, socioId, Is_NOAvoid, Is_Avoid and addTime near the start of
     * its list, but ZonaId only as the last argument, after all the booleans.
     */
    private int userId,socioId,Is_NOAvoid,Is_Avoid,addTime,ZonaId;
    private String name;
    /**
     * The boolean fields from here down are declared in the same order as the constructor's
     * boolean arguments.
     */
    private boolean is_VenderMasDelMaximo;

    private boolean Is_ParticadaDoble;
    private boolean Is_UpdateEntrada;
    private boolean Is_Access_EstadoCuenta;
    private boolean Is_Access_EntradaDiario;
    private boolean Is_Access_Ganadores;
    private boolean Is_Access_BalanceProceso;
    private boolean Is_Access_Monitoreo;
    private boolean Is_Access_Controles;
    private boolean Is_Access_Acumulados;
    private boolean Is_Access_Clientes;
    private boolean Is_Access_Dominicana;
    private boolean Is_Access_State;

    /**
     * A positional constructor with twenty arguments: six leading values, thirteen booleans in a
     * row, then ZonaId. The compiler cannot tell adjacent booleans apart, so passing two of them
     * in the wrong order compiles and silently swaps the permissions.
     */
    public AdminUserResponse( int userId,String name,int socioId, int Is_NOAvoid,int Is_Avoid,int addTime,
                              boolean is_VenderMasDelMaximo,boolean Is_ParticadaDoble,boolean Is_UpdateEntrada,
                              boolean Is_Access_EstadoCuenta,boolean Is_Access_EntradaDiario,boolean Is_Access_Ganadores,
                              boolean Is_Access_BalanceProceso,boolean Is_Access_Monitoreo,boolean Is_Access_Controles,
                              boolean Is_Access_Acumulados,boolean Is_Access_Clientes,boolean Is_Access_Dominicana,
                              boolean Is_Access_State,int ZonaId)
    {
        // Each field is assigned from the argument of the same name, so the mapping holds even
        // though the argument order differs from the field order.
        this.userId 						= userId;
        this.name 							= name;
        this.socioId 						= socioId;
        this.Is_NOAvoid 					= Is_NOAvoid;
        this.Is_Avoid 						= Is_Avoid;
        this.addTime 						= addTime;
        this.is_VenderMasDelMaximo 			= is_VenderMasDelMaximo;
        this.Is_ParticadaDoble 				= Is_ParticadaDoble;
        this.Is_UpdateEntrada 				= Is_UpdateEntrada			;
        this.Is_Access_EstadoCuenta 		= Is_Access_EstadoCuenta	;
        this.Is_Access_EntradaDiario 		= Is_Access_EntradaDiario	;
        this.Is_Access_Ganadores 			= Is_Access_Ganadores 		;
        this.Is_Access_BalanceProceso 		= Is_Access_BalanceProceso	;
        this.Is_Access_Monitoreo 			= Is_Access_Monitoreo		;
        this.Is_Access_Controles 			= Is_Access_Controles 		;
        this.Is_Access_Acumulados 			= Is_Access_Acumulados		;
        this.Is_Access_Clientes 			= Is_Access_Clientes 		;
        this.Is_Access_Dominicana 			= Is_Access_Dominicana 		;
        this.Is_Access_State 				= Is_Access_State 			;
        this.ZonaId 						= ZonaId 					;
    }

    /**
     * There are no setters, so every value is fixed once the constructor returns.
     */
    public int getuserId()      			{ return this.userId; }
    public String getname()  				{ return this.name; }
    public int getsocioId()  				{ return this.socioId; }
    public int getIs_NOAvoid() 				{ return this.Is_NOAvoid; }
    public int getIs_Avoid() 				{ return this.Is_Avoid; }
    public int getaddTime() 				{ return this.addTime; }

    /**
     * getis_VenderMasDelMaximo keeps the lowercase is_ of its field, while the other boolean
     * getters follow fields that start with Is_.
     */
    public boolean getis_VenderMasDelMaximo()				{ return this.is_VenderMasDelMaximo; }
    public boolean getIs_ParticadaDoble() 					{ return this.Is_ParticadaDoble; }
    public boolean getIs_UpdateEntrada() 					{ return this.Is_UpdateEntrada; }
    public boolean getIs_Access_EstadoCuenta() 				{ return this.Is_Access_EstadoCuenta; }
    public boolean getIs_Access_EntradaDiario() 			{ return this.Is_Access_EntradaDiario; }
    public boolean getIs_Access_Ganadores() 				{ return this.Is_Access_Ganadores; }
    public boolean getIs_Access_BalanceProceso() 			{ return this.Is_Access_BalanceProceso; }
    public boolean getIs_Access_Monitoreo() 				{ return this.Is_Access_Monitoreo; }
    public boolean getIs_Access_Controles() 				{ return this.Is_Access_Controles; }
    public boolean getIs_Access_Acumulados() 				{ return this.Is_Access_Acumulados; }
    public boolean getIs_Access_Clientes() 					{ return this.Is_Access_Clientes; }
    public boolean getIs_Access_Dominicana() 				{ return this.Is_Access_Dominicana; }
    public boolean getIs_Access_State() 					{ return this.Is_Access_State; }


    public int getZonaId() 			{ return this.ZonaId; }
}
