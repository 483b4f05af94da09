/*
 * Sends one-line, pipe-delimited text commands of the form "/COMMAND|arg|arg" to a server over a
 * shared SocketManager and turns the replies into strings, ints or model objects. Every exchange
 * locks the socket object, sends the command and, in most methods, reads the reply under that same
 * lock, so a request and its reply from one thread cannot interleave with another thread's
 * traffic. Replies are parsed inline (split on '|', Integer.parseInt) or handed to the
 * NetMessageParser singleton. A single shared handler comes from getInstance, which builds a new
 * one whenever the cached one has no socket. Many methods catch failures and return a default
 * (null, an empty list, -1, 0 or a string), while others let exceptions reach the caller; some
 * send without reading any reply, and several sleep while still holding the lock.
 */
package com.dev.tools.net;

import android.util.Log;

import com.dev.Dominicana.DOM_Acumulados.DOM_AcumuladosResponse;
import com.dev.Dominicana.DOM_BalanceProceso.DOM_BalanceProcesoNOVentaResponse;
import com.dev.Dominicana.DOM_BalanceProceso.DOM_BalanceProcesoResponse;
import com.dev.Dominicana.DOM_Clientes.DOM_ClientesBonoResponse;
import com.dev.Dominicana.DOM_Clientes.DOM_ClientesCaidaResponse;
import com.dev.Dominicana.DOM_Clientes.DOM_ClientesPagosResponse;
import com.dev.Dominicana.DOM_Clientes.DOM_ClientesResponse;
import com.dev.Dominicana.DOM_Controles.DOM_ControlesResponse;
import com.dev.Dominicana.DOM_EstadoCuenta.Dom_EstadoCuentaResponse;
import com.dev.Dominicana.DOM_Monitoreo.DOM_MonitoreoResponse;
import com.dev.Dominicana.DOM_Monitoreo.DOM_MonitoreoWhoResponse;
import com.dev.Dominicana.DOM_Result.Dom_ResultByLotteryResponse;
import com.dev.Dominicana.DOM_Resultado_periodo.Dom_ResultPeriodResponse;
import com.dev.Dominicana.DOM_Sold.Dom_SoldLotteryByBetResponse;
import com.dev.Dominicana.DOM_Sold.Dom_SoldLotteryResponse;
import com.dev.Dominicana.DOM_Winner.Dom_WinnerByLotteryResponse;
import com.dev.Dominicana.DOM_WinnerTicket.Dom_WinnerTicketResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerDetailResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerNumberResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerResumenByLotteryResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_Winner_customerResponse;
import com.dev.account.Entrada_diario.ACC_EntradaDiarioEntryResponse;
import com.dev.account.Entrada_diario.ACC_EntradaDiarioResponse;
import com.dev.account.Estado_cuenta.ACC_EstadoCuentaResponse;
import com.dev.tools.adapter.Play;
import com.dev.tools.entities.Bet;
import com.dev.tools.entities.EntryDigit;
import com.dev.tools.entities.FilaDeEstadoDeCuenta;
import com.dev.tools.entities.FilaDeReporteDeTicketsGanadores;
import com.dev.tools.entities.FilaDeReporteDeVenta;
import com.dev.tools.entities.FilaDeReporteResultados;
import com.dev.tools.response.AdminUserResponse;
import com.dev.tools.response.AvailableResponse;
import com.dev.tools.response.CodePerfil;
import com.dev.tools.response.Customer;
import com.dev.tools.response.DOM_printTicketDetail;
import com.dev.tools.response.DOM_printTicketDetailMobile;
import com.dev.tools.response.DOM_printTicketFooter;
import com.dev.tools.response.DOM_printTicketHeader;
import com.dev.tools.response.DOM_printTicketLottery;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.response.Draw;
import com.dev.tools.response.EsnAuthResponse;
import com.dev.tools.response.MessageWarningResponse;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Customer_list;
import com.dev.tools.util.GroupSerial_list;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.Lottery_registered;
import com.dev.tools.util.Tools;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * String arguments are joined into commands with no escaping, so an argument that itself contains
 * '|' adds extra fields to the command. Callers must keep such characters out of values like
 * dates, plays and notes.
 */
public class LogicHandler {

	/**
	 * Log tag used by getPagos, addTicketDetail and getAvailablePerPlay; the other methods print
	 * stack traces or use their own literal tags.
	 */
	private static final String TAG = LogicHandler.class.getCanonicalName();
	/**
	 * Cached shared handler; getInstance replaces it when it is null or its socket is null.
	 */
	private static LogicHandler instance;

	private NetMessageParser parser;
	/**
	 * Serves both as the channel and as the monitor that every request locks. It stays null when
	 * SocketManager.getInstance() failed in the constructor, and in that case synchronized(socket)
	 * throws NullPointerException.
	 */
	private SocketManager socket;

	/**
	 * If SocketManager.getInstance() throws, the exception is only printed and socket stays null.
	 * getInstance() then builds a new handler on its next call.
	 */
	private LogicHandler(){
		this.parser =  NetMessageParser.getInstance();

		try {
			socket = SocketManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the pair without reading a reply, holding the lock only for the send.
	 */
	public void setPos(int clientId, int posId) {
		synchronized(socket){
			socket.sendMessage("/setPos|"+ clientId + "|" + posId);
		}
	}

	/**
	 * Declared static synchronized so two threads racing on first use cannot each build a handler
	 * and overwrite instance.
	 */
	public synchronized static LogicHandler getInstance(){

		// A cached handler whose socket never connected is discarded here, so the next call
		// retries SocketManager.getInstance().
		if(instance == null || instance.socket == null){
			instance = new LogicHandler();
		}
		return instance;
	}

	/**
	 * No try block: socket errors, a short reply or a non-numeric field all reach the caller as
	 * exceptions.
	 */
	public CodePerfil getSYSBook(String str_Mobile_access_free) throws Exception {
		String str_Result;

		synchronized(socket){
			socket.sendMessage("/SYS_GETBook|" + str_Mobile_access_free );
			str_Result = socket.getMessage().trim();
		}

		// The reply must have at least 11 fields; indices 1, 2, 4, 5, 7 and 10 must parse as ints,
		// otherwise ArrayIndexOutOfBoundsException or NumberFormatException is thrown.
		String[] tmpResult = str_Result.split("\\|");

	

		// Example: the reply "A|1|2|B|3|4|C|5|D|E|6" yields
		// CodePerfil("A",1,2,"B",3,4,"C",5,"D","E",6), in field order.
		return new CodePerfil(tmpResult[0],
				Integer.parseInt(tmpResult[1]),
				Integer.parseInt(tmpResult[2]),
				tmpResult[3],
				Integer.parseInt(tmpResult[4]),
				Integer.parseInt(tmpResult[5]),
				tmpResult[6],
				Integer.parseInt(tmpResult[7]),
				tmpResult[8],
				tmpResult[9],
				Integer.parseInt(tmpResult[10]));

	}

	/**
	 * Returns the whole reply, trimmed, with no parsing; any socket exception propagates despite
	 * the throws clause being the only handling.
	 */
	public String getValidateEsn(String str_Mobile_access_free) throws Exception {
		String str_Result;

		synchronized(socket){
			socket.sendMessage("/GRL_Mobile_Validate_esn|" + str_Mobile_access_free );
			str_Result = socket.getMessage().trim();
		}

		return str_Result;
	}
	
		////////////////////CUSTOMER Venta Balance

		public String getCustomerTotalVenta_balance() {
			String str_Result;

			// The trimmed reply is returned whole; no field is extracted from it.
			synchronized(socket){
				socket.sendMessage("/DOM_GET_Customer_total_venta_balance");
				str_Result = socket.getMessage().trim();
			}

			String[] tmpResult = str_Result.split("\\|");

			return str_Result;
		}
		
		
	//end Customer Venta

		
		public String getACC_CheckPosId(String str_Mobile_access_free){
			String str_Result;

			// Same pattern as getValidateEsn: send, read under the lock, return the trimmed raw
			// reply.
			synchronized(socket){
				socket.sendMessage("/ACC_GET_Customer_PosId_Check_mobile|" + str_Mobile_access_free);
				str_Result = socket.getMessage().trim();
			}

			return str_Result;
		}
	
	/**
	 * The reply is returned trimmed and unparsed; nothing here catches socket errors.
	 */
	public String getDOMGETRequest_link(String str_Mobile_access_free) {
		String str_Result;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Request_link|" + str_Mobile_access_free);
			str_Result = socket.getMessage().trim();
		}

		return str_Result;
	}
	
	 ////////////////////CUSTOMER PinCard Balance

	public String getCustomerPinCard_balance(String str_Mobile_access_free) {
		String str_Result;

		// Reply returned trimmed and unparsed, like the other raw-string balance queries.
		synchronized(socket){
			socket.sendMessage("/GRL_GET_recharge_info|" + str_Mobile_access_free);
			str_Result = socket.getMessage().trim();
		}

		String[] tmpResult = str_Result.split("\\|");


		return str_Result;
	}

	//end Customer PinCard Balance
	
	public EsnAuthResponse esnVerification(String esn, String posSerialNumber) {

		// Remains null if sending, reading or parsing fails, so callers must check for null.
		EsnAuthResponse esnVerification = null;

		try {
			synchronized (socket) {
				// The app version from Tools.versionAppEnProceso is always appended as the third
				// argument after the ESN and the POS serial.
				socket.sendMessage("/GRL_GET_Group_esn|" + esn + "|" + posSerialNumber + "|" + Tools.versionAppEnProceso);
				String completeMessage = socket.getMessage();
				esnVerification = parser.parseEsnAuthResponse(completeMessage);
			}
		}catch (Exception e){Log.e("error-esn-auth","ERROR:" + e.getMessage());}
		// Failures are logged under a fixed tag with the exception message only, not the raw
		// reply.
		return esnVerification;
	}
	/**
	 * The user id, password and type id are sent as three pipe-separated fields; parsing happens
	 * inside the lock, and null is returned on any failure.
	 */
	public AdminUserResponse AdminUserVerification(String strUserId, String strPassword, int strTypeId) {
		AdminUserResponse adminUserAuthResponse = null;
	
		try {
			synchronized (socket) {
				socket.sendMessage("/GRL_Group_user_access_mobile|" + strUserId + "|" + strPassword + "|" + strTypeId);
				String completeMessage = socket.getMessage();
				adminUserAuthResponse = parser.parseAdminUserAuthResponse(completeMessage);
			}
		}catch (Exception e){Log.e("AdminUserVerification","ERROR:" + e.getMessage());}
		return adminUserAuthResponse;
	}
	/**
	 * Parsing runs after the synchronized block, so the socket is released as soon as the reply is
	 * read; null is returned when anything fails.
	 */
	public Draw getCurrentDraw(int lotteryId) {
		Draw currenteDraw = null;
		String msg;

		try {
			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Current_Draw|" + lotteryId);
				msg = socket.getMessage();
			}
			currenteDraw = parser.parseCurrentDraw(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return currenteDraw;
	}

	/**
	 * The command carries no arguments; null is returned when sending or parsing fails.
	 */
	public Customer getCustomerByPosId() {
		Customer customer = null;
		String msg;

		try {
			synchronized(socket) {
				socket.sendMessage("/DOM_GET_customer_Start_up");
				msg = socket.getMessage();
			}
			customer = parser.parseCustomer(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return customer;
	}

	/**
	 * Send-only: no reply is read, and errors, including a null socket, are printed and swallowed.
	 */
	public void setCustomerIdPosId(int intSocioId, int intPOSId,String strEsn) {
		try {
			synchronized(socket) {
				socket.sendMessage("/SET_CustomerIDsFromAdmin|" + intSocioId + "|" + intPOSId + "|" + strEsn);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts with an empty list so a failure returns an empty list rather than null.
	 */
	public ArrayList<DOM_printTicketFooter> getTicketFooter(){
		ArrayList<DOM_printTicketFooter> ticketFooterArrayList = new ArrayList<DOM_printTicketFooter>();
		String msg;

		try {
			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Group_perfil_message_ticket");
				// Waits 900 ms after sending while still holding the lock, so every other request
				// on this handler is blocked for at least that long.
				Thread.sleep(900);
				msg = socket.getMessage();
			}
			ticketFooterArrayList = parser.parseTicketFooter(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ticketFooterArrayList;
	}

	/**
	 * An exception leaves the initial empty list as the result; the parse runs outside the lock.
	 */
	public ArrayList<DOM_printTicketLottery> getTicketLottery(){
		ArrayList<DOM_printTicketLottery> ticketLotteryArrayList = new ArrayList<DOM_printTicketLottery>();

		String msg;

		try {
			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ticket_lottery_pay_mobile");
				msg = socket.getMessage();
			}
			ticketLotteryArrayList = parser.parseparseTicketLottery(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ticketLotteryArrayList;

	}

	/**
	 * sold_today_mode_active is passed through as the third field; the 100 ms pause happens inside
	 * the lock before reading.
	 */
	public ArrayList<DOM_printTicketDetail> getPrintTicketDetail(int tickedId, String drawDate,int sold_today_mode_active){
		ArrayList<DOM_printTicketDetail> DOM_printTicketDetailArrayList = new ArrayList<DOM_printTicketDetail>();
		String msg;

		try {
			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ticket_print_detail_mobile|" + tickedId + "|" + drawDate + "|" + sold_today_mode_active);
				Thread.sleep(100);
				msg = socket.getMessage();
			}
			DOM_printTicketDetailArrayList = parser.parseTicketDetail(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return DOM_printTicketDetailArrayList;
	}

	/**
	 * Same shape as getPrintTicketDetail but with a different command and parser and a 900 ms
	 * pause under the lock.
	 */
	public ArrayList<DOM_printTicketDetailMobile> getPrintTicketDetailMobile(int tickedId, String drawDate) {
		ArrayList<DOM_printTicketDetailMobile> DOM_printTicketDetailArrayList = new ArrayList<DOM_printTicketDetailMobile>();

		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ticket_detail_toPrint_mobile|" + tickedId + "|" + drawDate);
				Thread.sleep(900);
				msg = socket.getMessage();
			}
			DOM_printTicketDetailArrayList = parser.parseTicketDetailMobile(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return DOM_printTicketDetailArrayList;
	}

	/**
	 * Only the send and read are guarded: they return "" on failure, while the split below runs
	 * outside the try.
	 */
	public String getPagos(int money,int lotteryId) {
		String str_Pagos;

		synchronized(socket){
			try{
				socket.sendMessage("/getPagos|" + money + "|" + lotteryId);
				str_Pagos = socket.getMessage();
			}catch (Exception e){
				Log.e(TAG,"getPagos::Error al obtener pagos :" + e);
				return "";
			}
		}

		// Takes field index 1, trims it, removes every '(' and ')', then replaces each pair of
		// spaces with one. Example: "x|(10  20)" gives "10 20". A reply without '|' throws
		// ArrayIndexOutOfBoundsException to the caller.
		return str_Pagos.split("\\|")[1].trim().replaceAll("\\(", "").replaceAll("\\)","").replaceAll("  ", " ");
	}

	/**
	 * No try block, so socket or parse exceptions propagate; only a null parse result is smoothed
	 * over.
	 */
	public ArrayList<Bet> getBets(){
		ArrayList<Bet> bets = null;

		synchronized(socket){
			socket.sendMessage("/getBets");
			String message = socket.getMessage();
			bets = parser.parseBets(message);
		}

		// A null result from the parser is turned into an empty list, so callers never receive
		// null on the normal path.
		if(bets == null)
			bets = new ArrayList<>();

		return bets;
	}

	/**
	 * Parsing happens inside the lock; exceptions propagate to the caller.
	 */
	public ArrayList<Play> getTicketPrintDetail(int ticketId) {
		ArrayList<Play> plays;

		// Third field is 0 when the master-password setting is active and 1 otherwise; the second
		// field is always the literal "0".
		int re_Impreso = Tools.SETT_Master_password_active?0:1;


		synchronized(socket){
			socket.sendMessage("/DOM_GET_Copyfrom_ticket_detail|" + ticketId+ "|" + "0" + "|" + re_Impreso );
			plays = parser.parsePlayDetails(socket.getMessage());
		}		
		return plays;
	}

	/**
	 * Returns null when sending, reading or parsing fails; the parse runs after the lock is
	 * released.
	 */
	public DOM_printTicketHeader getTicketPrintHeader(int ticketId, String drawDate)  {
		DOM_printTicketHeader ticketPrintHeader = null;
		String msg;

		try {
			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ticket_print_header|" + ticketId + "|" + drawDate);
				msg = socket.getMessage();
			}
			ticketPrintHeader = parser.parseTicketPrintHeader(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ticketPrintHeader;
	}

	/**
	 * Parsed with the same play-detail parser as getTicketPrintDetail but a different command with
	 * only the ticket id.
	 */
	public ArrayList<Play> getVoidTicketPrintDetail(int ticketId){
		ArrayList<Play> plays;

		synchronized(socket){
			socket.sendMessage("/getVoidTicketPrintDetail|" + ticketId);
			plays = parser.parsePlayDetails(socket.getMessage());
		}	
		return plays;
	}

	/**
	 * This and the following report queries have no try block; socket or parse exceptions go to
	 * the caller, and the result is whatever the parser returns.
	 */
	public ArrayList<FilaDeReporteDeVenta> getResumenDeVentas(int userType) {
		ArrayList<FilaDeReporteDeVenta> resumenDeVentas;

		synchronized(socket){
			socket.sendMessage("/getCustomerVentaByBet|"+userType);
			resumenDeVentas = parser.parseResumenDeVentas(socket.getMessage());
		}		

		return resumenDeVentas;
	}

	/**
	 * userType is the only argument; the parse runs while the socket is still locked.
	 */
	public ArrayList<FilaDeReporteResultados> getResultadosCliente(int userType) {
		ArrayList<FilaDeReporteResultados> resultadosCliente;

		synchronized(socket){
			socket.sendMessage("/getResultadosCliente|" + userType);
			resultadosCliente = parser.parseReporteResultados(socket.getMessage());
		}		

		return resultadosCliente;
	}

	/**
	 * Same pattern as getResultadosCliente with a different command and parser.
	 */
	public ArrayList<FilaDeReporteDeTicketsGanadores> getResultadosTicketGanadores(int userType) {
		ArrayList<FilaDeReporteDeTicketsGanadores> ticketsGanadores;

		synchronized(socket){
			socket.sendMessage("/getResultadosTicketGanadores|" + userType);
			ticketsGanadores = parser.parseReporteTicketsGanadores(socket.getMessage());
		}		

		return ticketsGanadores;
	}

	/**
	 * Start and end dates are sent verbatim as two fields; their format is not checked here.
	 */
	public ArrayList<FilaDeEstadoDeCuenta> getEstadoCuenta(String fechaInicio, String fechaFin) {
		ArrayList<FilaDeEstadoDeCuenta> estadoDeCuenta;

		synchronized(socket){
			socket.sendMessage("/getEstadoCuenta|" + fechaInicio + "|" + fechaFin);
			estadoDeCuenta = parser.parseEstadoDeCuenta(socket.getMessage());
		}	
		
		return estadoDeCuenta;
	}

	/**
	 * Takes no arguments; the parse happens inside the lock and exceptions propagate.
	 */
	public MessageWarningResponse getCustomerMessageWarningCell() {
		MessageWarningResponse CustomerMessageWarningContent;

		synchronized(socket){
			socket.sendMessage("/getCustomerMessageWarningCell");
			CustomerMessageWarningContent = parser.parseCustomerMessageWarningCell(socket.getMessage());
		}		

		return CustomerMessageWarningContent;
	}

	/**
	 * Pauses 300 ms under the lock before reading; on failure the initial empty list is returned.
	 */
	public ArrayList<DOM_WinnerDetailResponse> getWinnerDetailByLottery(String date, String lotteryId){

		ArrayList<DOM_WinnerDetailResponse> domWinnerDetailResponses = new ArrayList<DOM_WinnerDetailResponse>();
		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Ganadores_byLottery_detail_mobile|" + date + "|" + lotteryId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domWinnerDetailResponses = parser.parseWinnerDetailByLottery(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domWinnerDetailResponses;
	}
	/**
	 * The customer id follows the date; same 300 ms pause and empty-list fallback as the other
	 * winner queries.
	 */
	public ArrayList<DOM_Winner_customerResponse> getWinnerCustomer(String date, int customerId){
		ArrayList<DOM_Winner_customerResponse> domWinnerCustomerResponse = new ArrayList<DOM_Winner_customerResponse>();
		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ganadores_resumen_cliente_mobile|" + date + "|" + customerId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domWinnerCustomerResponse = parser.parseWinnerCustomer(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domWinnerCustomerResponse;
	}
	/**
	 * Only the date is sent; the empty list is returned if anything throws.
	 */
	public ArrayList<DOM_WinnerResumenByLotteryResponse> getWinnerResumenByLottery(String date){

		ArrayList<DOM_WinnerResumenByLotteryResponse>  domWinnerResumenByLotteryResponses = new ArrayList<DOM_WinnerResumenByLotteryResponse>();
		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Ganadores_byLottery_resumen_mobile|" + date);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domWinnerResumenByLotteryResponses = parser.parseWinnerResumenByLottery(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domWinnerResumenByLotteryResponses;
	}

	/**
	 * No try block; the date is the only argument and the parse happens inside the lock.
	 */
	public ArrayList<TicketHeader> getCustomerTickets(String date) {

		ArrayList<TicketHeader> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Copyfrom_ticket_lookfor|" + date);
			headersResult = parser.parseCustomerTickets(socket.getMessage());
		}	
		return headersResult;
	}


	/**
	 * Is_NOAvoid is sent as the second field and decides nothing on this side; it is passed
	 * straight through.
	 */
	public ArrayList<TicketHeader> getCustomerTicketsTOAvoid(String date, int Is_NOAvoid) {

		ArrayList<TicketHeader> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_ticket_toAvoid|" + date + "|" + Is_NOAvoid );
			headersResult = parser.parseCustomerTicketsTOAvoid(socket.getMessage());
		}	
		return headersResult;
	}


	/**
	 * Sends exactly the same command as getCustomerSoldByLotteryByBet; the two differ only in
	 * which parser reads the reply.
	 */
	public ArrayList<Dom_SoldLotteryResponse> getCustomerSoldByLottery(String date, int type) {

		ArrayList<Dom_SoldLotteryResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Venta_Detail_mobile|" + date +"|" + type);
			headersResult = parser.getCustomerSoldByLottery(socket.getMessage());
		}
		return headersResult;
	}

	/**
	 * Same request as getCustomerSoldByLottery, parsed into per-bet rows instead.
	 */
	public ArrayList<Dom_SoldLotteryByBetResponse> getCustomerSoldByLotteryByBet(String date, int type) {

		ArrayList<Dom_SoldLotteryByBetResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Venta_Detail_mobile|" + date +"|" + type);
			headersResult = parser.getCustomerSoldByLotteryByBet(socket.getMessage());
		}	
		return headersResult;
	}

	/**
	 * Only the date is sent; parser result returned as-is, exceptions propagate.
	 */
	public ArrayList<Dom_WinnerByLotteryResponse> getCustomerWinnerByLottery(String date) {

		ArrayList<Dom_WinnerByLotteryResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Ganadores_mobile|" + date );
			headersResult = parser.getCustomerWinnerByLottery(socket.getMessage());
		}	
		return headersResult;
	}

	/**
	 * typeID follows the date as the second field.
	 */
	public ArrayList<Dom_ResultByLotteryResponse> getCustomerResultByLottery(String date,int typeID) {

		ArrayList<Dom_ResultByLotteryResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Resultado_mobile|" + date + "|" + typeID );
			headersResult = parser.getCustomerResultByLottery(socket.getMessage());
		}	
		return headersResult;
	}

	/**
	 * Fields are sent in the order start date, end date, type id.
	 */
	public ArrayList<Dom_ResultPeriodResponse> getResultPeriod(String dateStart, String dateEnd,int typeId) {

		ArrayList<Dom_ResultPeriodResponse> resultPeriodArrayList;
	
		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Resultado_Periodo_mobile|" + dateStart + "|" + dateEnd + "|" +  typeId);
			resultPeriodArrayList = parser.getResultPeriod(socket.getMessage());
		}	
		return resultPeriodArrayList;
	}

	public ArrayList<Dom_WinnerTicketResponse> getCustomerWinnerTicket(String date) {

		ArrayList<Dom_WinnerTicketResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Customer_Ticket_Ganador_mobile|" + date );
			headersResult = parser.getCustomerWinnerTicket(socket.getMessage());
		}		
		return headersResult;
	}

	/**
	 * The command puts typeId before customerID, the reverse of the parameter order; the trimmed
	 * reply is returned unparsed.
	 */
	public String addTicket(int customerID, int typeId) {

		String strResult;

		synchronized(socket){
			socket.sendMessage("/DOM_ADD_Ticket|" + typeId + "|"+ customerID);
			strResult = socket.getMessage().trim();
		}		
		return strResult;
	}

	/**
	 * Send-only; no reply is read and exceptions propagate.
	 */
	public void addTicketLink(String strTicket,int result){

		synchronized(socket){
			socket.sendMessage("/SYS_ADD_Link|"+ strTicket + "|" + result);
		}		
	}


	/**
	 * Returns null when the exchange or the parse fails, after logging the raw reply for
	 * diagnosis.
	 */
	public Dom_TicketDetailResponse addTicketDetail(int itemAgrupaId,
			int Lottery_Id,
			int bet_Id,
			String Plays,
			int ToDayDrawMode,
			int betMode,
			int ticket_id,
			int itemId,
			int moneyAmount,
			int bonoId,
			int pinCard_land_uSD,
			int SETTUserId,
			int intCantidadMultiplicador,
			String ticketMultipleId
			) {

		// Fourteen fields are joined in parameter order, so changing the parameter list means
		// changing this string to match. Plays and ticketMultipleId are inserted verbatim.
		String strMessage = "/DOM_GET_Customer_Available|"+ itemAgrupaId + "|"+ Lottery_Id + "|"+ bet_Id + "|"+ Plays + "|" + ToDayDrawMode+ "|" + betMode + "|" 
				+ ticket_id + "|" + itemId + "|"+ moneyAmount + "|"+ bonoId +"|"+pinCard_land_uSD+  "|" + SETTUserId + "|" + intCantidadMultiplicador+ "|" + ticketMultipleId;
		Dom_TicketDetailResponse domTicketDetailResponse = null;
		String message = null;

		try {
			synchronized (socket){
				socket.sendMessage(strMessage);
				message = socket.getMessage();
			}

			// Parsed outside the lock; message stays null if the read itself failed, which is what
			// the second log line then prints.
			domTicketDetailResponse = parser.parseAddTicketResponse(message);
		
		}catch (Exception e){
			Log.e(TAG,"Error while parsing addTicketDetail");
			Log.e(TAG,"error:" + message);
		}

		return domTicketDetailResponse;
	}

	/**
	 * Returns the server's reply as an int, or -1 if sending, reading or parsing fails; a reply of
	 * "5" returns 5.
	 */
	public int deleteTicketLine(int lineId) {
		int intResult = -1;

		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_UPD_Ticket_Line|" + lineId);
				msg = socket.getMessage().trim();
			}
			// The reply is written both to standard output and to the Android log before it is
			// parsed.
			System.out.println("PAT: " + msg);
			Log.d("cancelTicket-response",msg);
			intResult = Integer.parseInt(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;
	}

	/**
	 * Same contract as deleteTicketLine: the int reply, or -1 on any failure.
	 */
	public int processAvoidTicket(int ticketId) {
		int intResult = -1;

		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_UPD_Ticket_Avoid|" + ticketId);
				msg = socket.getMessage().trim();
			}
			intResult = Integer.parseInt(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;
	}

	/**
	 * Unlike most list queries this starts as null, so a failure returns null rather than an empty
	 * list.
	 */
	public ArrayList<String> getPrintHeaders(String strParam){
		ArrayList<String> printHeardersArrayList = null;
		try{
			String msg = null;

			synchronized(socket){
				socket.sendMessage("/getTicketPrintGroupMessage|"  + strParam);
				msg = socket.getMessage().trim();
			}

			printHeardersArrayList = parser.parsePrintHeaders(msg);
		}catch (Exception e){
			
			e.printStackTrace();
		}
		return printHeardersArrayList;
	}

	/**
	 * Tools.ESN is always appended as the fourth field; null is returned and the error logged if
	 * anything fails.
	 */
	public AvailableResponse getAvailablePerPlay(int lotId, String play, int betId) {
		AvailableResponse available = null;

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/getAvailable|" + lotId + "|" + play + "|" + betId+"|" + Tools.ESN);
				msg = socket.getMessage();
			}
			available = parser.parseAvailable(msg);
		}
		catch (Exception e) {
			Log.e(TAG,"ERROR: "+ e.getMessage());
			e.printStackTrace();
		}

		return available;
	}

	/**
	 * Reads the type id from Tools.currentCodePerfil and Tools.Admin_AddTime; if currentCodePerfil
	 * is null the NullPointerException is caught inside the try and the empty list is returned.
	 */
	public ArrayList<Lottery> getLotteries(){
		ArrayList<Lottery> lotteries = new  ArrayList<Lottery>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Customer_lottery_mobile|" + Tools.currentCodePerfil.gettypeId() + "|"+ Tools.Admin_AddTime);
				Thread.sleep(300);
				msg = socket.getMessage();
			}

			lotteries = parser.parseLotteries(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
		return lotteries;
	}

	/**
	 * Returns the int reply, or 0 on failure, so a real result of 0 and a failure look the same.
	 */
	public int addGanadoresRegisteredSold(int INTItem_Id,String currentDate,int INTLottery_Id) {

		int intResult = 0;

		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_ADD_Ganadores_registered_sold|" + INTItem_Id +"|"+ currentDate + "|" + INTLottery_Id);
				// The reply is parsed before the 100 ms pause, and both happen while the lock is
				// held.
				intResult = Integer.parseInt(socket.getMessage());
				Thread.sleep(100);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;

	}
	/**
	 * Send-only: no reply is read, and the method returns 0 whatever happens.
	 */
	public int addGanadoresRegisteredLine(int INTItem_Id,String currentDate,int INTLottery_Id) {

		int intResult = 0;

		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_ADD_Ganadores_registered_line|" + INTItem_Id +"|"+ currentDate + "|" + INTLottery_Id);
				Thread.sleep(300);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;

	}


	/**
	 * Like addGanadoresRegisteredSold but with the bet id as a fourth field; the reply is parsed
	 * as an int before a 300 ms pause under the lock.
	 */
	public int addGanadoresRegisteredLinesSuperPale(int INTItem_Id,String currentDate,int INTLottery_Id,int INTBet_Id) {

		int intResult = 0;

		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_ADD_Ganadores_registered_line_mobile|" + INTItem_Id +"|"+ currentDate + "|" + INTLottery_Id + "|" +INTBet_Id);
				intResult = Integer.parseInt(socket.getMessage());
				Thread.sleep(300);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;

	}
	/**
	 * Sends the command and pauses 300 ms under the lock; no reply is read and 0 is always
	 * returned.
	 */
	public int addWinnerAccountTransfer(int INTItem_Id,String currentDate,int SETT_User_Id) {


		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_GET_Ganadores_transferencia|" + INTItem_Id +"|"+ currentDate + "|" + SETT_User_Id);
				Thread.sleep(300);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Five fields in the order item, lottery, prize, number, user; send-only, always returns 0.
	 */
	public int addWinnerRegistered_number(int INTItem_Id,int INTLottery_Id,int INTPremio_Id,String STRNumber,int SETT_User_Id) {


		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_ADD_Ganadores_registered_number|" + INTItem_Id +"|"+ INTLottery_Id + "|" + INTPremio_Id + "|" + STRNumber + "|" + SETT_User_Id);
				Thread.sleep(300);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Send-only delete; returns 0 whether or not the send succeeded.
	 */
	public int delWinnerRegistered_number(int ItemId, String date, int lotteryId) {


		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_DEL_Ganadores_registered_number|" + ItemId +"|"+ date + "|" + lotteryId);
				Thread.sleep(300);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Sends and pauses 100 ms but reads no reply, so the result is always 0.
	 */
	public int getGanadoresMonto_premio(String currentDate, int lotteryId, int betId, String strNumber, int premioId) {
		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_GET_Ganadores_monto_premio|" + currentDate  + "|" + lotteryId + "|" + betId + "|" + strNumber +"|"+ premioId);
				Thread.sleep(100);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A reply is read only when TypeId is 0; for any other TypeId the method sends, pauses and
	 * returns 0.
	 */
	public int addTransferCheckPending(int ItemId, int TypeId) {

		int result = 0;
		try {
			synchronized(socket) {

				socket.sendMessage("/DOM_GET_Ganadores_transfer_check|" + ItemId +"|"+ TypeId);
				Thread.sleep(100);
				if(TypeId==0){
					// Takes field index 1 of the trimmed reply as an int; the reply "x|7" gives 7,
					// and a malformed reply is caught and leaves 0.
					result = Integer.parseInt(socket.getMessage().trim().split("\\|")[1]);		
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the trimmed reply as an int after a 300 ms pause under the lock, or 0 on failure.
	 */
	public int addWinnerNumberItemId(String date) {
		int result = 0;
		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_ADD_Ganadores_registered|" + date);
				Thread.sleep(300);
				msg = socket.getMessage().trim();
			}
			result = Integer.parseInt(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same shape as addWinnerNumberItemId with a read-only command.
	 */
	public int getLotteryWinnerItemId(String date){
		int result = 0;
		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/DOM_GET_Ganadores_registered|" + date);
				Thread.sleep(300);
				msg = socket.getMessage().trim();
			}
			result = Integer.parseInt(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The empty list is returned if anything fails; the parse runs after the lock is released.
	 */
	public  ArrayList<DOM_WinnerNumberResponse> getWinnerNumber(int itemId){
		ArrayList<DOM_WinnerNumberResponse> domWinnerNumberResponses = new ArrayList<DOM_WinnerNumberResponse>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Ganadores_registered_number|" + itemId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}

			domWinnerNumberResponses= parser.parseWinnerNumber(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
		return domWinnerNumberResponses;
	}

	/**
	 * Parsed with parseWinnerLotteries, which getControlLottery also uses for a different command.
	 */
	public ArrayList<DOM_WinnerLotteryResponse> getWinnerLotteries(String date){
		ArrayList<DOM_WinnerLotteryResponse> domWinnerLotteryResponses = new  ArrayList<DOM_WinnerLotteryResponse>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Ganadores_lottery|" + date);
				Thread.sleep(300);
				msg = socket.getMessage();
			}

			domWinnerLotteryResponses = parser.parseWinnerLotteries(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
		return domWinnerLotteryResponses;
	}

	/**
	 * Takes no arguments; a 300 ms pause under the lock precedes the read.
	 */
	public ArrayList<Customer_list> getCustomers(){
		ArrayList<Customer_list> customers = new ArrayList<Customer_list>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/GRL_GET_Customer_List");
				Thread.sleep(300);
				msg = socket.getMessage();
			}

			customers = parser.parseCustomers(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return customers;
	}

	/**
	 * Same pattern as getCustomers with its own command and parser.
	 */
	public ArrayList<GroupSerial_list> getGroupSerial_list(){
		ArrayList<GroupSerial_list> groupSerial_list = new ArrayList<GroupSerial_list>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/GRL_GET_Group_serial_list");
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			groupSerial_list = parser.parseGroupSerial_list(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return groupSerial_list;
	}


	/**
	 * Returns the device count as an int, or -1 when the exchange or the parse fails.
	 */
	public int getGroupSerial_devices(int itemId) {
		int intResult = -1;
		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/SYS_GET_Group_device_count|" + itemId);
				msg = socket.getMessage().trim();
			}
			intResult = Integer.parseInt(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return intResult;
	}

	/**
	 * Five ints are sent in parameter order; the int reply is returned, or -1 on failure.
	 */
	public int updGroupSerial(int proc_ItemId, int proc_OptionId, int proc_StatusId
			, int proc_PosId, int new_Decive) {
		int intResult = -1;
		try {
			String msg;

			synchronized (socket) {
				socket.sendMessage("/GRL_UPD_Group_serial|" + proc_ItemId + "|" + proc_OptionId + "|" + proc_StatusId 
						+ "|" + proc_PosId + "|" + new_Decive);
				msg = socket.getMessage().trim();
			}
			intResult = Integer.parseInt(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return intResult;
	}

	/**
	 * Pauses 250 ms under the lock before reading; the empty list is returned on failure.
	 */
	public ArrayList<Lottery_registered> getLottery_registered() {
	
		ArrayList<Lottery_registered> lotteries = new ArrayList<Lottery_registered>();
		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Lottery_all");
				Thread.sleep(250);
				msg = socket.getMessage();
			}
			lotteries = parser.parseLottery_registered(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return lotteries;
	}
	
	/**
	 * Waits 900 ms under the lock before reading, one of the longest holds in this class.
	 */
	public ArrayList<EntryDigit> getEntryDigits(){
		ArrayList<EntryDigit> entryDigits = new ArrayList<EntryDigit>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/getEntryDigit");
				Thread.sleep(900);
				msg = socket.getMessage();
			}
			entryDigits = parser.parseEntryDigits(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return entryDigits;
	}

	/**
	 * Trims the reply before parsing; no try block, so exceptions propagate.
	 */
	public ServerDateTime getSYSDateTime() {
		String message;
		
		synchronized (socket){
			socket.sendMessage("/SYSGET_ServerDateTime");
			message = socket.getMessage().trim();
		}
		
		ServerDateTime serverDateTime = parser.parseServerDateTime(message);
		return serverDateTime;
	}
	
	/**
	 * Uses the /GET_ServerDateTime command rather than /SYSGET_ServerDateTime, and does not trim
	 * the reply before parsing.
	 */
	public ServerDateTime getServerTime() {
		String message;

		
		synchronized (socket){
			socket.sendMessage("/GET_ServerDateTime");
			message = socket.getMessage();
		}
		
		ServerDateTime serverDateTime = parser.parseServerDateTime(message);
		
		return serverDateTime;
		
	}
	
	/**
	 * Parses inside the lock and returns only the date-time string; if the parser returns null,
	 * the call to getServerDateTime throws NullPointerException.
	 */
	public String getServerTimeString() {
		String message;
		ServerDateTime serverDateTime;

		synchronized (socket){
			socket.sendMessage("/GET_ServerDateTime");
			message = socket.getMessage();
			serverDateTime = parser.parseServerDateTime(message);
		}
		
		return serverDateTime.getServerDateTime();
	}

	/**
	 * Same as getServerTimeString but with the /SYSGET_ServerDateTime command.
	 */
	public String getSYSCurrentServerTime(){
		String message ;
		ServerDateTime serverDateTime;
	
		synchronized (socket){
			socket.sendMessage("/SYSGET_ServerDateTime");
			message = socket.getMessage();
			serverDateTime = parser.parseServerDateTime(message);
		}
		
		return serverDateTime.getServerDateTime();
	}

	/**
	 * TypeMovto picks the command, and the names are distinct, so at most one command is sent. If
	 * TypeMovto matches none of the five names, nothing is sent before the read.
	 */
	public ArrayList<Dom_EstadoCuentaResponse> getCustomerEstadoCuenta(String dateStart, String dateEnd,String TypeMovto, int typeId) {

		ArrayList<Dom_EstadoCuentaResponse> headersResult;

		synchronized(socket){
			// "ESTADOMovto" and "ACCESTADOCuentaDetalle" send both dates with a trailing '|'; the
			// other two branches send only dateEnd plus a flag, 0 for "ESTADOPrestamo" and 1 for
			// "ESTADODetalle" or "ESTADOCuentaDetalle".
			if(("ESTADOMovto".equals(TypeMovto))||("ACCESTADOCuentaDetalle".equals(TypeMovto)))
				socket.sendMessage("/GRL_GET_Estado_Cuenta_Detail_mobile|" + dateStart +"|" + dateEnd +"|");
			
			if("ESTADOPrestamo".equals(TypeMovto))
				socket.sendMessage("/GRL_GET_Estado_Cuenta_Cliente_mobile_other|" + dateEnd + "|" + 0  +"|" + typeId );
			
			if(("ESTADODetalle".equals(TypeMovto)) || ("ESTADOCuentaDetalle".equals(TypeMovto)))
				socket.sendMessage("/GRL_GET_Estado_Cuenta_Cliente_mobile_other|" + dateEnd + "|" + 1 +"|" + typeId);
			
			headersResult = parser.getCustomerEstadoCuenta(socket.getMessage());
		}
		
		return headersResult;
	}
	////////////////////CONTABILIDAD ESTADO CUENTA/////////

	public ArrayList<ACC_EstadoCuentaResponse> getACC_EstadoCuenta(String dateEnd) {

		// Only the end date is sent; the parse runs inside the lock and exceptions propagate.
		ArrayList<ACC_EstadoCuentaResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/ACC_GET_Estado_cuenta_balance_mobile|" + dateEnd);
			headersResult = parser.getACCCustomerEstadoCuenta(socket.getMessage());
		}
		
		return headersResult;
	}

	///ACC_ENTRY_DIARIO 
	public ArrayList<ACC_EntradaDiarioEntryResponse> getACC_EntradaDiarioEntry() {

		// Takes no arguments; exceptions propagate to the caller.
		ArrayList<ACC_EntradaDiarioEntryResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/GRL_GET_Account_Entry_registry_mobile");
			headersResult = parser.getACCEntradaDiarioRegistry(socket.getMessage());
		}
		
		return headersResult;
	}

	//ACC _ Diario Entry without detail 

	public String processAddEntry(String strDate){
		// Starts as "-1" so that value is returned if sending or reading fails; otherwise the
		// trimmed reply is returned.
		String msg = "-1";

		try {
			synchronized(socket) {
				socket.sendMessage("/ACC_ADD_Account|" + strDate);
				msg = socket.getMessage().trim();

			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * The reply is read and discarded, so the method returns 0 whether the server accepted the
	 * line or not.
	 */
	public int processAddRegistry( int ident,int folderId, int entryId,int registryId,int customerId,int typeId, int amount,Double rate) {

		try {
			synchronized(socket){
				// rate is concatenated as a Double, so 1.5 is sent as "1.5" and a null rate as
				// "null".
				socket.sendMessage("/ACC_ADD_Account_detail|" +  ident + "|" + folderId + "|" + entryId + "|" + registryId + "|" + customerId + "|" + typeId + "|" + amount + "|" + rate);
				socket.getMessage().trim();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	
	/**
	 * Returns the trimmed reply string unparsed; exceptions propagate.
	 */
	public String getAccount_sequence() {
		String intSecuenciaID;

		synchronized(socket){
			socket.sendMessage("/ACC_GET_Account_sequence");
			intSecuenciaID = socket.getMessage().trim();
		}		
		return intSecuenciaID;
	}

	/**
	 * Returns the trimmed reply, or "" when the exchange fails; str_Note is inserted verbatim.
	 */
	public String processAddEntryNote( int typeId,int accountId,String str_Note) {
		String msg = "";
		try {
			synchronized(socket){
				socket.sendMessage("/ACC_ADD_Account_note|" +   typeId   + "|" + accountId + "|" + str_Note);
				msg = socket.getMessage().trim();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * The account id and member id follow the command as two fields; the parse runs inside the
	 * lock.
	 */
	public ArrayList<ACC_EntradaDiarioResponse> getEntryRegistred(String idAccount_,int idSocio) {
		ArrayList<ACC_EntradaDiarioResponse> entryResult;

		synchronized(socket){
			socket.sendMessage("/GRL_GET_Account_diario_detail" + "|" + idAccount_ + "|" + idSocio);
			entryResult = parser.parceEntryRegistred(socket.getMessage());
		}		

		return entryResult;
	}
	
	
	////checkConnection
	public boolean stillConnected(String strMessageServer) {

		// Sends whatever command the caller passes in, unchanged.
		try {
			synchronized (socket){
				socket.sendMessage(strMessageServer);
				String strMessage = socket.getMessage().trim();
				if (strMessage == null){
					return true;

				}
				else{
					// Returns true only when the trimmed reply is empty; any non-empty reply or
					// any exception returns false.
					if ("".equals(strMessage)){
						return true;
					}
					else {
						return false;
					}

				}

			}
		}catch (Exception e){
		}
		return false;
	}
	
	////admin
			//////BALANCE PROCESO CREDITO/DEBITO ===================
	

	public ArrayList<DOM_BalanceProcesoResponse> getBalanceProceso(int type, int customerId, int zoneId) {
		// Sends the same command as getBalanceProcesoNoVenta; only the parser differs.
		ArrayList<DOM_BalanceProcesoResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_Customer_With_Sold_current|" + type + "|"+ customerId  + "|"+ zoneId);
			headersResult = parser.getBalanceProceso(socket.getMessage());
		}	
		return headersResult;
	}
	
	
	/**
	 * Same request as getBalanceProceso, parsed into the non-sale row type.
	 */
	public ArrayList<DOM_BalanceProcesoNOVentaResponse> getBalanceProcesoNoVenta(int type, int customerId, int zoneId) {
		ArrayList<DOM_BalanceProcesoNOVentaResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_Customer_With_Sold_current|" + type + "|"+ customerId  + "|"+ zoneId);
			headersResult = parser.getBalanceProcesoNOVenta(socket.getMessage());
		}	
		return headersResult;
	}
		
	//======================MONITOREO RESUMEN NUMER MAS JUGADO
	public ArrayList<DOM_MonitoreoResponse> getMonitoreoResumen(String dateStart
			, int LottryID, int strBetID) {
		// Date, lottery id and bet id are sent in that order; exceptions propagate.
		ArrayList<DOM_MonitoreoResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Number_mas_jugados|" + dateStart + "|"+ LottryID + "|"+ strBetID);
			headersResult = parser.getMonitoreoResumen(socket.getMessage());
		}	
		return headersResult;
	}



	//=========================MONITOR =======WHO
	public ArrayList<DOM_MonitoreoWhoResponse> getMonitoreoWhoDetail(String dateStart
			, int LottryID, int strBetID,String strBetNumberID) {
		// Adds the bet number as a fourth field to the fields sent by getMonitoreoResumen.
		ArrayList<DOM_MonitoreoWhoResponse> headersResult;

		synchronized(socket){
			socket.sendMessage("/DOM_GET_Monitoreo_Who_sold_number|" + dateStart + "|"+ LottryID + "|"+ strBetID + "|"+ strBetNumberID);
			headersResult = parser.getMonitoreoWhoDetail(socket.getMessage());
		}	
		return headersResult;
	}

	/////////////CONTROL //////////////
	public  ArrayList<DOM_WinnerLotteryResponse> getControlLottery(){
		// Reuses parseWinnerLotteries for a different command; the empty list is returned on
		// failure.
		ArrayList<DOM_WinnerLotteryResponse> domWinnerLotteryResponses = new  ArrayList<DOM_WinnerLotteryResponse>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Group_lottery_list_mobile");
				Thread.sleep(300);
				msg = socket.getMessage();
			}

			domWinnerLotteryResponses = parser.parseWinnerLotteries(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
		return domWinnerLotteryResponses;
	}

	/**
	 * strLottery is appended verbatim after the command; same 300 ms pause and empty-list
	 * fallback.
	 */
	public  ArrayList<DOM_ControlesResponse> getControles(String strLottery){
		ArrayList<DOM_ControlesResponse> domControlesResponses = new ArrayList<DOM_ControlesResponse>();

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_Lottery_number_control_mobile" + "|" + strLottery);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domControlesResponses= parser.getControles(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domControlesResponses;
	}

	/**
	 * Send-only despite its name: six fields are sent, no reply is read and errors are printed and
	 * swallowed.
	 */
	public void getUpdateControles(String actionId,String SETTLotteryId,String bet_id,String str_jugada,String momtoControl,String strINTCliente) {

		try {
			synchronized(socket) {
				socket.sendMessage("/DOM_UPD_Lottery_number_control" + "|" + actionId + "|" + SETTLotteryId + "|" + bet_id + "|" + str_jugada + "|" + momtoControl + "|" + strINTCliente);
				Thread.sleep(300);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}

	/////////// ACUMULADOS //////////////

	public  ArrayList<DOM_AcumuladosResponse> getAcumulados(String currenttDate,String SETTLotteryId,String SETTBetId,String SETTNumberId, String isAcumulado){
		// The payload string msg is reused: it first holds the arguments, then the reply.
		ArrayList<DOM_AcumuladosResponse> domAcumuladosResponses = new ArrayList<DOM_AcumuladosResponse>();

		try {
			String msg = currenttDate + "|" + SETTLotteryId + "|" + SETTBetId + "|" + SETTNumberId + "|" + isAcumulado;
			String query = "/DOM_GET_Acumulado_number_mobile|" + msg;

			// isAcumulado equal to "1" switches to the combination command; the same five fields,
			// including isAcumulado, are sent either way.
			if("1".equals(isAcumulado))
				query = "/DOM_GET_Acumulado_number_combination_mobile|" + msg;

			synchronized(socket) {
				socket.sendMessage(query);
				Thread.sleep(300);
				// Parsed after the lock is released; the empty list is returned if anything
				// throws.
				msg = socket.getMessage();
			}
			domAcumuladosResponses= parser.getAcumulados(msg);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return domAcumuladosResponses;
	}

	/**
	 * Returns 0 when the exchange fails or the reply is empty, since nextToken then throws and is
	 * caught.
	 */
	public  int getAcumuladosSocioCount(){
		int intResult = 0;

		try {
			String msg;

			synchronized(socket) {
				socket.sendMessage("/SYSGETLinkcontrol");
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			// Splits on any CR or LF character, takes the first line and then its first '|' field;
			// "12|abc\r\n..." gives 12.
			StringTokenizer stLines = new StringTokenizer(msg,"\r\n");
			StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(),"|");

			intResult = Integer.parseInt(stColumns.nextToken());

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return intResult;
	}

	/**
	 * Send-only; the three fields are sent verbatim and a 300 ms pause follows under the lock.
	 */
	public void getAcumuladosActivity(String processId,String Process_name,String User_name){

		try {
			synchronized(socket) {
				socket.sendMessage("/SYSGETLinkcontrolActivity" + "|" + processId + "|" + Process_name + "|" + User_name);
				Thread.sleep(300);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	//<-- Lista de Cliente -->
	public  ArrayList<DOM_ClientesResponse> getClientesInfoList(){
		// Uses type "1" with customer id "0"; the three methods below send the same command with
		// types "2", "3" and "4" and a real customer id.
		ArrayList<DOM_ClientesResponse> domClientesResponses = new ArrayList<DOM_ClientesResponse>();

		try {
			String msg,strTypeId="1",strCustomerId="0";

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_mobile_Customer_List|" + strTypeId + "|" + strCustomerId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domClientesResponses= parser.clientesList(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domClientesResponses;
	}

	/**
	 * Type "2" with the given customer id; the reply goes to the payments parser.
	 */
	public  ArrayList<DOM_ClientesPagosResponse> getClientesInfoPagos(String CustomerId){
		ArrayList<DOM_ClientesPagosResponse> domClientesResponsesPagos = new ArrayList<DOM_ClientesPagosResponse>();

		try {
			String msg,strTypeId="2";

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_mobile_Customer_List|" + strTypeId + "|" + CustomerId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domClientesResponsesPagos= parser.clientesListPagos(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domClientesResponsesPagos;
	}

	/**
	 * Type "3" with the given customer id; the empty list is returned on failure.
	 */
	public  ArrayList<DOM_ClientesCaidaResponse> getClientesInfoCaida(String CustomerId){
		ArrayList<DOM_ClientesCaidaResponse> domClientesResponsesCaida = new ArrayList<DOM_ClientesCaidaResponse>();

		try {
			String msg,strTypeId="3";

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_mobile_Customer_List|" + strTypeId + "|" + CustomerId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domClientesResponsesCaida= parser.getClientesInfoCaida(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domClientesResponsesCaida;
	}

	/**
	 * Type "4" with the given customer id, otherwise identical to the three methods above.
	 */
	public  ArrayList<DOM_ClientesBonoResponse> getClientesInfoBono(String CustomerId){
		ArrayList<DOM_ClientesBonoResponse> domClientesResponsesBono = new ArrayList<DOM_ClientesBonoResponse>();

		try {
			String msg,strTypeId="4";

			synchronized(socket) {
				socket.sendMessage("/DOM_GET_mobile_Customer_List|" + strTypeId + "|" + CustomerId);
				Thread.sleep(300);
				msg = socket.getMessage();
			}
			domClientesResponsesBono= parser.getClientesInfoBono(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return domClientesResponsesBono;
	}

	/**
	 * Send-only; all values are already strings and are joined in parameter order.
	 */
	public void updateClientesInfo(String strCustomerIdUpd,
			String intInfoId,
			String intOption,
			String intProcType,
			String intLotteryId,
			String intBetId,
			String intAmount,
			String strDescription) {

		try {
			String query =	strCustomerIdUpd + "|" + intInfoId + "|" + intOption + "|" + intProcType + "|" + intLotteryId + "|" + intBetId + "|" + intAmount ;

			// The description is appended only when it is non-empty, so "" sends seven fields and
			// "abc" sends eight; a null description is appended as "null".
			if(!"".equals(strDescription))                  
				query += "|" + strDescription;

			synchronized(socket) {
				socket.sendMessage("/DOM_UPD_mobile_Customer_perfil|" + query);
				Thread.sleep(300);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}



}
