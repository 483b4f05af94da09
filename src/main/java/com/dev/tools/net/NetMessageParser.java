/*
 * Turns the text replies of a server, made of lines and '|' separated fields, into the app's
 * response and entity objects. There is one public method per reply shape, all reached through the
 * shared instance from getInstance. Multi-row replies are split into lines on CR and LF, and each
 * line into columns on '|'. Columns are read strictly by position, so the order of the nextToken
 * calls is the wire format. Most list parsers wrap each line in its own try, so a bad row is
 * logged and skipped while good rows are kept. parseCustomer and parceEntryRegistred also write
 * into static state held by Tools.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class NetMessageParser {

    /**
     * Log tag: the fully qualified class name, used by the Log.d and Log.e calls below so every
     * message from these parsers shares one filterable tag.
     */
    private static final String TAG = NetMessageParser.class.getCanonicalName();
    /**
     * The one shared parser; it stays null until the first getInstance call creates it.
     */
    private static NetMessageParser instance;
    
    /**
     * The private constructor leaves getInstance as the only way to obtain a parser, so every
     * caller shares one object.
     */
    private NetMessageParser() {}
    
    /**
     * Synchronized so two threads that call it at the same moment cannot both see null and build
     * separate instances; later calls return the same object. The parser keeps no per-call data in
     * fields, so sharing it puts no ordering rule on callers.
     */
    public static synchronized NetMessageParser getInstance() {
        if(instance == null) {
            instance = new NetMessageParser();
        }
        return instance;
    }
    
    /**
     * A value made only of zeros and dots, starting with '0', gives 0.0 without being parsed, so
     * "0.00" is zero without a trip through Double.parseDouble. Otherwise every character except
     * digits, '.' and '-' is removed first, so "$1,250.50" gives 1250.5. An empty string would
     * make charAt throw, but a StringTokenizer token is never empty.
     */
    private double parseAvailableCredit(String rawCredit) {
    	if(rawCredit.charAt(0) == '0' && rawCredit.matches("0[0.]*")) {
    		return 0.0;
    	}
    	return Double.parseDouble(rawCredit.replaceAll("[^0-9.-]", ""));
    }
    /**
     * Reads one '|' record and always takes its first three fields in order. GRLCodeId and
     * Language are read only when the record has at least four fields; with exactly three fields
     * both become empty strings. An exact 'NO_RECORDS' reply gives null.
     */
    public ServerDateTime parseServerDateTime(String raw) {
    	
    	StringTokenizer rsDateTime = new StringTokenizer(raw, "|");
    	
    	String DateTimeMiliSeconds;
    	String ServerDateTime;
    	String DayOfWeek;
    	String GRLCodeId;
    	String Language;
    	
    	ServerDateTime  serverDateTime = null;
    	// The comparison is exact, so a padded ' NO_RECORDS' or one with a trailing line break is
    	// not caught here and goes on to the reads below.
    	if ("NO_RECORDS".equals(raw)) {
            return null;
        }
    	
    	// countTokens is taken before any nextToken call, so it counts the whole record and
    	// decides whether the two optional fields are read. These reads sit outside the try, so a
    	// record with fewer fields than are read throws NoSuchElementException to the caller
    	// instead of returning null.
    	int intToken =rsDateTime.countTokens();
        	DateTimeMiliSeconds = rsDateTime.nextToken();
        	ServerDateTime = rsDateTime.nextToken();
        	DayOfWeek = rsDateTime.nextToken();
        	
        	GRLCodeId = (intToken >= 4)? rsDateTime.nextToken(): "";
    		Language = (intToken >= 4)? rsDateTime.nextToken(): "";
    		
 
    	// Only the constructor call is guarded. If it throws, the error is logged and null is
    	// returned.
    	try{
    		serverDateTime = new ServerDateTime(DateTimeMiliSeconds, ServerDateTime, DayOfWeek, GRLCodeId, Language);
    		
    		
    	}catch(Exception e) {
            Log.e(TAG, "Error while parsing customer: " + e + "\nraw:" + raw);
        }
    	
    	return serverDateTime;
    }
    
    /**
     * Maps a single '|' record of 38 positional fields into a Customer. It returns null for an
     * exact 'NO_RECORDS' and when any field fails to parse, because customer is assigned only
     * after every read succeeds. Every field is read in order even when the constructor does not
     * take it, since leaving out a nextToken would shift all later fields into the wrong
     * variables. On success it also copies socioTitle into the shared profile held by Tools.
     */
    public Customer parseCustomer(String raw) {
       
        StringTokenizer rsCustomer = new StringTokenizer(raw, "|");
        
        int customerId;
        String strName;
        int typeId;
        int productDefaul;
        String aditionalMessage;
        int voidTicketTime;
        boolean is_Bono;
        int amountEach;
        int amountBono;
        double amountCredit;
        boolean is_Credit;
        int rate;
        boolean is_Recharge;
        int recchargePercent;
        int categoryId;
        int dominicana;
        int deporte;
        int estado;
        int sGMas;
        boolean iS_Negative;
        String cusWarning;
        String grlWarning;
        String throwAndWarningWarning;
        String throwMessage;
        String inPinCardByGRLCodeId; 
        String   inPinCardByGRLCodeIdCell;
        String  inPinCardByGRLCodeIdUsa;
        String inPinCardByCustomerRef;
        String errorServerMessageUsa; 
        String errorServerMessageCell;
        String access; 
        String esnId;
        String versionName; 
        String socioId;
        String socioTitle; 
        int mix_Numbers;
        int mix_Amount_max; 
        int mix_StatusId;
        Customer customer = null;
        
        // A padded 'NO_RECORDS' is not matched. It falls through, fails on the first
        // Integer.parseInt and still yields null through the catch.
        if ("NO_RECORDS".equals(raw)) {
        	System.out.println("PEDRO: NO Records");
            return null;
        }
        try {
	        // The customer id is parsed without stripping, unlike most numeric fields after it, so
	        // it must be a bare integer such as '42'.
	        customerId = Integer.parseInt(rsCustomer.nextToken());
	        strName = rsCustomer.nextToken();
	        // Every character other than a digit or '.' is removed before parsing, so ' 3' or '3'
	        // followed by a carriage return gives 3. A value with a fractional part such as '1.0'
	        // keeps its dot, fails Integer.parseInt and makes the whole customer null.
	        typeId = Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	        productDefaul = Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	        aditionalMessage = rsCustomer.nextToken();
	        voidTicketTime = Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	        // The flag arrives as a number and is turned into a boolean by Tools.intToBoolean. The
	        // credit, recharge and negative flags below follow the same pattern.
	        is_Bono = Tools.intToBoolean(Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", "")));
	        // Amounts are cut at the first '.' rather than rounded: '150.75' becomes '150' and
	        // parses to 150, and '-20.9' gives -20. A value such as '.5' leaves an empty string,
	        // so the parse fails and the customer is null.
	        amountEach = Integer.parseInt(rsCustomer.nextToken().split("\\.")[0]);
	        amountBono = Integer.parseInt(rsCustomer.nextToken().split("\\.")[0]);
	       // A credit made only of zeros is taken as 0.0; see parseAvailableCredit.
	       amountCredit = parseAvailableCredit(rsCustomer.nextToken());
	       is_Credit = Tools.intToBoolean(Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", "")));
	       rate = Integer.parseInt(rsCustomer.nextToken().split("\\.")[0]);
	       is_Recharge = Tools.intToBoolean(Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", "")));
	       recchargePercent= Integer.parseInt(rsCustomer.nextToken().split("\\.")[0]);
	       categoryId =  Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	        dominicana=  Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	       deporte =  Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	      estado=  Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	       sGMas=  Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	         iS_Negative = Tools.intToBoolean(Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", "")));
	         // From here through socioTitle the fields are kept as raw text, padding included.
	         // None of them can make the parse fail, apart from a missing field.
	         cusWarning= rsCustomer.nextToken();
	         grlWarning = rsCustomer.nextToken();
	         throwAndWarningWarning = rsCustomer.nextToken();
	         throwMessage = rsCustomer.nextToken();
	         inPinCardByGRLCodeId = rsCustomer.nextToken();
	         inPinCardByGRLCodeIdCell = rsCustomer.nextToken();
	         inPinCardByGRLCodeIdUsa = rsCustomer.nextToken();
	         inPinCardByCustomerRef = rsCustomer.nextToken();
	         errorServerMessageUsa = rsCustomer.nextToken();
	         errorServerMessageCell = rsCustomer.nextToken();
	         access = rsCustomer.nextToken();
	         esnId = rsCustomer.nextToken();
	         versionName = rsCustomer.nextToken();
	         socioId = rsCustomer.nextToken();
	         socioTitle= rsCustomer.nextToken();
	        mix_Numbers =Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
			// mix_Amount_max is cut at '.', while the fields on either side are stripped of
			// non-digits, so '500.00' gives 500 here but would fail in a stripped field.
			mix_Amount_max=Integer.parseInt(rsCustomer.nextToken().split("\\.")[0]);
	        mix_StatusId= Integer.parseInt(rsCustomer.nextToken().replaceAll("[^0-9.]", ""));
	        	
	        
	        
	        // The Customer is built before the profile update. If the profile setters throw, the
	        // exception is caught and the already built customer is still returned.
	        customer = new Customer(customerId, strName, typeId, productDefaul, aditionalMessage,
           		 				voidTicketTime, is_Bono, amountEach, amountBono, amountCredit, is_Credit, 
           		 				rate, is_Recharge, recchargePercent, categoryId, dominicana, deporte, estado, 
           		 				sGMas, iS_Negative, cusWarning, grlWarning, access, esnId, versionName, 
           		 				mix_Numbers, mix_Amount_max, mix_StatusId);
	        
	        // A socioTitle containing the 'N@Err' marker leaves the shared profile untouched. Any
	        // other value becomes both the book name and the group name of
	        // Tools.currentCodePerfil, so this parse changes global state that other code reads.
	        if(!socioTitle.contains("N@Err")){
	        	Tools.currentCodePerfil.setbookName(socioTitle);
	        	Tools.currentCodePerfil.setGroupName(socioTitle);
	        }
        	
        }catch(Exception e) {
            Log.e(TAG, "Error while parsing customer: " + e + "\nraw:" + raw);
        }
        return customer;
    }
    
    /**
     * Reads one ticket header record of 15 '|' fields and keeps eight of them. The skipped
     * positions are read and dropped so later fields stay aligned. An exact 'NO_RECORDS' reply and
     * any parse error both give null.
     */
    public DOM_printTicketHeader parseTicketPrintHeader(String raw) {
    	int Id;
    	int ticketId;
    	String createDate;
    	String avoidDate;
    	String drawName;
    	String originName;
    	String category_name;
    	String cell_Name;
    	DOM_printTicketHeader ticketPrintHeader = null;
    	
        StringTokenizer rsPrintHeader = new StringTokenizer(raw, "|");
       
        if("NO_RECORDS".equals(raw)) {
            return null;
        }
        try {
        	Id = Integer.parseInt(rsPrintHeader.nextToken());
        	ticketId = Integer.parseInt(rsPrintHeader.nextToken());
        	createDate = rsPrintHeader.nextToken();
        	avoidDate = rsPrintHeader.nextToken();
        	// Each bare nextToken holds a position. Removing one would shift every later field
        	// into the wrong variable, and the integer reads would fail or take wrong values.
        	rsPrintHeader.nextToken();// DateToString
        	drawName = rsPrintHeader.nextToken();
        	rsPrintHeader.nextToken(); //ticketType
        	rsPrintHeader.nextToken(); //RegistredId
        	originName = rsPrintHeader.nextToken();
        	rsPrintHeader.nextToken(); // SpPaleId
        	rsPrintHeader.nextToken(); // Is_Paleable
        	category_name = rsPrintHeader.nextToken();
        	rsPrintHeader.nextToken(); // TicketNumberHash
        	rsPrintHeader.nextToken(); // Ticket_Status_Id
        	cell_Name = rsPrintHeader.nextToken();
        	
        	System.out.println("PEDRO:  >>>>> " + cell_Name.trim());
        	
        	// The constructor takes originName before avoidDate, which is not the wire order. The
        	// cell name is trimmed, and the '@x@' marker is turned into an empty string; any other
        	// value passes through trimmed.
        	ticketPrintHeader = new DOM_printTicketHeader(Id, ticketId, createDate, drawName, originName, avoidDate, category_name, ("@x@".equals(cell_Name.trim())? "" : cell_Name.trim()));
        	
        }catch(Exception e) {
            Log.e(TAG, "Error while parsing parseTicketPrintHeader: " + e + "\nraw:" + raw);
        }
        
        return ticketPrintHeader;
    }
    
    /**
     * Reads one draw record of six '|' fields. There is no 'NO_RECORDS' check: such a reply fails
     * Integer.parseInt on the first field and, like any other error, yields null.
     */
    public Draw parseCurrentDraw(String raw) {
        Draw draw = null;
        int drawId;
        String drawName;
        int drawType;
        String createDate;
        String avoidDate;
        String drawTime;
        
        StringTokenizer st = new StringTokenizer(raw, "|");
        try {


            // The id, name and both time fields are trimmed, so ' 12 ' parses as 12 and names lose
            // surrounding spaces.
            drawId = Integer.parseInt(st.nextToken().trim());
            drawName = st.nextToken().trim();
            drawType = Integer.parseInt(st.nextToken());
            createDate = st.nextToken();
            avoidDate = st.nextToken().toString().trim();
            drawTime = st.nextToken().toString().trim();


            draw = new Draw(drawId, drawName, drawType, createDate, avoidDate, drawTime);
        }catch(Exception e) {
            Log.e(TAG, "Error while parsing customer: " + e + "\nraw:" + raw);
        }
        
        return draw;
    }

    /**
     * Builds one footer entry per line from an integer id and a description. Columns after the
     * second are ignored.
     */
    public ArrayList<DOM_printTicketFooter> parseTicketFooter(String raw) {
    	int id;
    	String description;
    	
        ArrayList<DOM_printTicketFooter> parseTicketMessage= new ArrayList<DOM_printTicketFooter>();
        // A StringTokenizer on CR and LF treats each character as a delimiter and merges runs of
        // them. A CRLF therefore ends one line, and blank lines yield no token. An empty raw
        // string gives an empty list.
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        // countTokens only counts the lines for the debug log and does not consume them, so the
        // loop still sees every line.
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            // The try is per line: a bad line is logged and skipped, and the lines before and
            // after it are still added.
            try {
                // StringTokenizer also merges adjacent '|' characters, so an empty column (as in
                // '1||x') is not returned as a token and every later column shifts left. The
                // damage is confined to that line, which usually fails a parse or runs out of
                // tokens.
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                id = Integer.parseInt(stColumns.nextToken());
                description = stColumns.nextToken();
                
                
                
                parseTicketMessage.add(new DOM_printTicketFooter(id, description));
            } catch(Exception e) { 
                Log.e(TAG, "Error while parsing Lotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return parseTicketMessage;
    }
    
    
    /**
     * Keeps only the third column of each line, in input order. A line with fewer than three
     * columns throws NoSuchElementException, which is printed with its stack trace, and that line
     * is skipped.
     */
    public ArrayList<String> parsePrintHeaders(String raw) {
    	ArrayList<String> headers = new ArrayList<String>();
    	StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
    	while(stLines.hasMoreTokens()) {
    		try {
				StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
				
				// The first two columns are consumed only to reach the third.
				stColumns.nextToken();//int line, 
				stColumns.nextToken();//numero de Columnas , 
				headers.add(stColumns.nextToken()); //module_type_name,
				
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    	return headers;
    }
    
    /**
     * Builds one DOM_printTicketLottery per line from its first three columns. A line with more
     * columns is accepted and the extra ones ignored, and only a non-integer id can make a
     * complete line fail.
     */
    public ArrayList<DOM_printTicketLottery> parseparseTicketLottery(String raw) {
        int Id;
        String name;
        String pyaDescription;
        
        ArrayList<DOM_printTicketLottery> ticketLottery= new ArrayList<DOM_printTicketLottery>();
        StringTokenizer rsticketLottery = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + rsticketLottery.countTokens());
        while(rsticketLottery.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(rsticketLottery.nextToken(), "|");
                Id = Integer.parseInt(stColumns.nextToken());
                name = stColumns.nextToken();
                pyaDescription = stColumns.nextToken();
                ticketLottery.add(new DOM_printTicketLottery(Id, name, pyaDescription));
            } catch(Exception e) { 
                Log.e(TAG, "Error while parsing TicketLottery: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return ticketLottery;
    }
    
    /**
     * Each line gives a lottery id, a bet id, the played number as text and three amounts.
     */
    public ArrayList<DOM_printTicketDetail> parseTicketDetail(String raw) {
        int lotteryId;
        int betId;
        String number;
        int amountBet;
        int amountBono;
        int amountPin;
        
        ArrayList<DOM_printTicketDetail> parseTicketDetail = new ArrayList<DOM_printTicketDetail>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                lotteryId = Integer.parseInt(stColumns.nextToken());
                betId = Integer.parseInt(stColumns.nextToken());
                number = stColumns.nextToken();
                // The three amounts are cut at '.', so '25.00' becomes 25 and a bono or pin value
                // of '0.50' becomes 0.
                amountBet = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                amountBono = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                amountPin = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                
                parseTicketDetail.add(new DOM_printTicketDetail(lotteryId, betId, number, amountBet, amountBono, amountPin));
            } catch(Exception e) { 
                Log.e(TAG, "Error while parsing Lotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return parseTicketDetail;
    }
    
    /**
     * Seven columns per line. After the two numeric ids everything stays text, including the
     * number and amount columns. Apart from missing columns, only the two ids can make a line
     * fail.
     */
    public ArrayList<DOM_printTicketDetailMobile> parseTicketDetailMobile(String raw) {
        int lotteryId;
        int orderId;
        String colnumberOne;
        String colamountOne;
        String colnumberTwo;
        String colamountTwo;
        String superPaleName;
        
        ArrayList<DOM_printTicketDetailMobile> parseTicketDetail = new ArrayList<DOM_printTicketDetailMobile>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                
                lotteryId = Integer.parseInt(stColumns.nextToken());
                orderId = Integer.parseInt(stColumns.nextToken());
                colnumberOne = stColumns.nextToken();
                colamountOne = stColumns.nextToken();
                colnumberTwo = stColumns.nextToken();
                colamountTwo = stColumns.nextToken();
                superPaleName = stColumns.nextToken();
                
                parseTicketDetail.add(new DOM_printTicketDetailMobile(lotteryId, orderId, colnumberOne, colamountOne, colnumberTwo, colamountTwo, superPaleName));
            } catch(Exception e) { 
                Log.e(TAG, "Error while parsing Lotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return parseTicketDetail;
    }
    
    
    /**
     * Each line holds 15 columns. closeTime and is_Reventado must still parse as integers, or the
     * line is dropped. The 11th and 12th columns are read and dropped, and the 13th decides
     * isReventado.
     */
    public ArrayList<Lottery> parseLotteries(String raw) {
        int id;
        int sorteoId;
        int orderId;
        String name;
        String shortName;
        String closeId;
        int closeTime;
        int adictionalTime;
        int is_Reventado;
        int spLotteryId;
        int parseInt2;
        boolean isReventado;
        int reventadoId;
        int revStatusId;
        
        ArrayList<Lottery> lotteries = new ArrayList<Lottery>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                id = Integer.parseInt(stColumns.nextToken());
                sorteoId = Integer.parseInt(stColumns.nextToken());
                orderId = Integer.parseInt(stColumns.nextToken());
                name = stColumns.nextToken();
                shortName = stColumns.nextToken();
                closeId = stColumns.nextToken();
                closeTime = Integer.parseInt(stColumns.nextToken());
                adictionalTime = Integer.parseInt(stColumns.nextToken());
                is_Reventado = Integer.parseInt(stColumns.nextToken());
                spLotteryId = Integer.parseInt(stColumns.nextToken());
                stColumns.nextToken();
                stColumns.nextToken();
                parseInt2 = Integer.parseInt(stColumns.nextToken());
                // The flag is true only for exactly 1, so 0, 2 or -1 all give false.
                isReventado = parseInt2 == 1? true: false;
                reventadoId = Integer.parseInt(stColumns.nextToken());
                revStatusId = Integer.parseInt(stColumns.nextToken());
                // The argument order differs from the wire order: adictionalTime comes right after
                // closeId, and spLotteryId comes before the derived flag.
                lotteries.add(new Lottery(id, sorteoId, orderId, name, shortName, closeId, adictionalTime, spLotteryId, isReventado, reventadoId, revStatusId));
            } catch(Exception e) { 
                Log.e(TAG, "Error while parsing Lotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return lotteries;
    }

    //    Detalles Ganadores
    public ArrayList<DOM_WinnerDetailResponse> parseWinnerDetailByLottery(String raw) {
        int Id;
        int ItemId;
        String betName;
        int sold;
        int Premio_primera;
        int Premio_segunda;
        int Premio_tercera;
        double Amount_total;

        // Eight columns per line: two ids, a bet name and four amounts cut at '.', then a total
        // that keeps its fraction.
        ArrayList<DOM_WinnerDetailResponse> winnerDetail= new ArrayList<DOM_WinnerDetailResponse>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {

                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                Id = Integer.parseInt(stColumns.nextToken());
                ItemId =  Integer.parseInt(stColumns.nextToken());
                betName = stColumns.nextToken();
                sold = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Premio_primera = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Premio_segunda = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Premio_tercera = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                // The total goes through Double.parseDouble, so '1234.50' stays 1234.5, while the
                // prize columns before it lose their cents.
                Amount_total = Double.parseDouble(stColumns.nextToken());
                winnerDetail.add(new DOM_WinnerDetailResponse(Id, ItemId, betName, sold, Premio_primera, Premio_segunda, Premio_tercera, Amount_total));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing WinnerLotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return winnerDetail;
    }

//    Registro Ganadores por Bancas
    public ArrayList<DOM_Winner_customerResponse> parseWinnerCustomer(String raw) {
        int Id;
        String Name;
        int Amount_sold;
        double Amount_percent;
        int Amount_caida_Bono;
        int Amount_premio;
        double Resultado;

        // Seven columns: id, name, the sold amount cut to int, a percent kept as a double, the
        // bono and prize amounts cut to int, and a result kept as a double.
        ArrayList<DOM_Winner_customerResponse> winner_Customer= new ArrayList<DOM_Winner_customerResponse>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {

                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                Id = Integer.parseInt(stColumns.nextToken());
                Name =  stColumns.nextToken();
                Amount_sold = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                // The percent is parsed as a double, so '12.5' stays 12.5 instead of being cut
                // like the amounts around it.
                Amount_percent = Double.parseDouble(stColumns.nextToken());
                Amount_caida_Bono = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Amount_premio = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Resultado = Double.parseDouble(stColumns.nextToken());
                winner_Customer.add(new DOM_Winner_customerResponse(Id, Name, Amount_sold, Amount_percent, Amount_caida_Bono, Amount_premio, Resultado));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing WinnerCustomer: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return winner_Customer;
    }

    //    Registro Ganadores por Loteria
    public ArrayList<DOM_WinnerResumenByLotteryResponse> parseWinnerResumenByLottery(String raw) {
        int Registred_Id;
        int Lottery_Id;
        String Short_name;
        int Amount_sold;
        double Amount_pCabo;
        int Amount_premio;
        double Amount_Result;
        String Number_winner;

        ArrayList<DOM_WinnerResumenByLotteryResponse> winnerResumen= new ArrayList<DOM_WinnerResumenByLotteryResponse>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {

                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                // The first column is read and dropped, so Registred_Id comes from the second.
                // Nine columns in all, with the winning number kept as the last, text column.
                stColumns.nextToken();
                Registred_Id = Integer.parseInt(stColumns.nextToken());
                Lottery_Id =    Integer.parseInt(stColumns.nextToken());
                Short_name=  stColumns.nextToken();
                Amount_sold= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                // pCabo and the result keep their fractions as doubles, while the sold and prize
                // amounts are cut at '.' to int.
                Amount_pCabo = Double.parseDouble(stColumns.nextToken());
                Amount_premio= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Amount_Result= Double.parseDouble(stColumns.nextToken());
                Number_winner= stColumns.nextToken();

                winnerResumen.add(new DOM_WinnerResumenByLotteryResponse(Registred_Id, Lottery_Id, Short_name, Amount_sold, Amount_pCabo, Amount_premio, Amount_Result, Number_winner));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing WinnerLotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return winnerResumen;
    }

    //    Numero ganadores
    public ArrayList<DOM_WinnerNumberResponse> parseWinnerNumber(String raw) {
        String Primera;
        String Segunda;
        String Tercera;
        String SuperPale;
        int SuperPaleId;
        String userName;
        String LottryName;
        int LotteryId;

        ArrayList<DOM_WinnerNumberResponse> winnerNumbers= new ArrayList<DOM_WinnerNumberResponse>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                // Columns 1 to 3 and column 9 are read and dropped. LotteryId is the fourth column
                // and SuperPaleId the tenth. The three prize numbers and the super pale stay text,
                // so leading zeros such as '07' survive.
                stColumns.nextToken();
                stColumns.nextToken();
                stColumns.nextToken();
                LotteryId=    Integer.parseInt(stColumns.nextToken());
                Primera=   stColumns.nextToken();
                Segunda=   stColumns.nextToken();
                Tercera=   stColumns.nextToken();
                SuperPale=   stColumns.nextToken();
                stColumns.nextToken();
                SuperPaleId=   Integer.parseInt(stColumns.nextToken());
                userName=    stColumns.nextToken();
                LottryName=   stColumns.nextToken();

                winnerNumbers.add(new DOM_WinnerNumberResponse(LotteryId, Primera, Segunda, Tercera, SuperPale, SuperPaleId, userName, LottryName));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing WinnerLotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return winnerNumbers;
    }


//    Lista de ganadores
    public ArrayList<DOM_WinnerLotteryResponse> parseWinnerLotteries(String raw) {
        int id;
        String name;
        int spId;
        String Short_name;

        // Four columns per line. spId is cut at '.', so '3.0' gives 3, while id must be a plain
        // integer.
        ArrayList<DOM_WinnerLotteryResponse> lotteries = new ArrayList<DOM_WinnerLotteryResponse>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                id = Integer.parseInt(stColumns.nextToken());
                name =  stColumns.nextToken();
                spId = Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
                Short_name =  stColumns.nextToken();
                lotteries.add(new DOM_WinnerLotteryResponse(id, name, spId, Short_name));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing WinnerLotteries: " + e + "\nraw:\n" + raw + "\nend raw");
            }
        }
        return lotteries;
    }


   

    /**
     * Three columns: a numeric id, a numeric POS id and a name. A line whose first two columns are
     * not integers is dropped.
     */
    public ArrayList<Customer_list> parseCustomers(String raw) {
        int id;
        int posId;
        String name;

        ArrayList<Customer_list> customers = new ArrayList<Customer_list>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                id = Integer.parseInt(stColumns.nextToken());
                posId = Integer.parseInt(stColumns.nextToken());
                name =  stColumns.nextToken();
                customers.add(new Customer_list(id, posId, name));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Lotteries: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return customers;
    }

    /**
     * Seven columns per line. Serial_Id, the customer name, last connection and status name pass
     * through as text, so only the three integer columns can make a line fail.
     */
    public ArrayList<GroupSerial_list> parseGroupSerial_list(String raw) {
        int Item_Id;
        String Serial_Id;
        int Pos_Id;
        String Customer_name;
        String Last_connection;
        String Status_name;
        int Status_Id;

        ArrayList<GroupSerial_list> groupSerial_list = new ArrayList<GroupSerial_list>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                Item_Id = Integer.parseInt(stColumns.nextToken());
                Serial_Id = stColumns.nextToken();
                Pos_Id = Integer.parseInt(stColumns.nextToken());
                Customer_name= stColumns.nextToken();
                Last_connection =  stColumns.nextToken();
                Status_name =  stColumns.nextToken();
                Status_Id =  Integer.parseInt(stColumns.nextToken());

                groupSerial_list.add(new GroupSerial_list(Item_Id, Serial_Id, Pos_Id, Customer_name, Last_connection, Status_name, Status_Id));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing GroupSerial_list: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return groupSerial_list;
    }
    
    public ArrayList<Lottery_registered> parseLottery_registered(String raw) {
        int id;
        String codId;
        String name;
        String shortName;
        
        
//  Id,Lottery_Id,iName","iShort_name

        ArrayList<Lottery_registered> lotteries = new ArrayList<Lottery_registered>();
        // Same per-line recovery as parseTicketFooter, and an empty reply gives an empty list.
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count:" + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                id = Integer.parseInt(stColumns.nextToken());
                codId=stColumns.nextToken();
                name = stColumns.nextToken();
                shortName = stColumns.nextToken();
                
                lotteries.add(new Lottery_registered(id, name,shortName));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Lottery_registered: " + e + "\nraw:" + raw + "\nend raw");
            }
        }
        return lotteries;
    }

    /**
     * Eight columns per line, passed to the constructor in wire order. The 6th and 7th are amounts
     * cut at '.', and the last is parsed as a float, so it keeps its fraction.
     */
    public ArrayList<FilaDeReporteDeVenta> parseResumenDeVentas(String raw) {
        ArrayList<FilaDeReporteDeVenta> filas = new ArrayList<FilaDeReporteDeVenta>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                filas.add(new FilaDeReporteDeVenta(Integer.parseInt(stColumns.nextToken()), 
                                          Integer.parseInt(stColumns.nextToken()),
                                          stColumns.nextToken(),
                                          Integer.parseInt(stColumns.nextToken()),
                                          stColumns.nextToken(),
                                          Integer.parseInt(stColumns.nextToken().split("\\.")[0]),
                                          Integer.parseInt(stColumns.nextToken().split("\\.")[0]),
                                          Float.parseFloat(stColumns.nextToken())
                                          ));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Resumen de Ventas: " + e + "\nraw:" + raw);
            }
        }
        return filas;
    }

    
    /**
     * Unlike most list parsers, this one checks for 'NO_RECORDS', after trimming, and returns an
     * empty list without logging a failed line.
     */
    public ArrayList<FilaDeReporteResultados> parseReporteResultados(String raw) {
        ArrayList<FilaDeReporteResultados> filas = new ArrayList<FilaDeReporteResultados>();
        if("NO_RECORDS".equals(raw.trim())) {
            return filas;
        }
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                // Thirteen columns. Only the first goes through Integer.parseInt; the rest go
                // through Tools.parseInt and Tools.parseFloat. The sixth is cut at '.' before
                // Tools.parseFloat, so '12.5' is passed on as '12'.
                filas.add(new FilaDeReporteResultados(
                                          Integer.parseInt(stColumns.nextToken()),
                                          Tools.parseInt(stColumns.nextToken()),
                                          stColumns.nextToken(),
                                          Tools.parseInt(stColumns.nextToken()),
                                          stColumns.nextToken(),
                                          Tools.parseFloat(stColumns.nextToken().split("\\.")[0]),
                                          Tools.parseFloat(stColumns.nextToken()),
                                          Tools.parseFloat(stColumns.nextToken()),
                                          Tools.parseFloat(stColumns.nextToken()),
                                          Tools.parseInt(stColumns.nextToken()),
                                          Tools.parseInt(stColumns.nextToken()),
                                          Tools.parseInt(stColumns.nextToken()),
                                          Tools.parseFloat(stColumns.nextToken())
                                          ));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Reporte de Resultados: " + e + "\nraw:" + raw);
            }
        }
        return filas;
    }
    
    /**
     * A trimmed 'NO_RECORDS' gives an empty list. Each line has seven columns, and the four
     * numeric ones (first, third, sixth and seventh) are cut at '.' before Integer.parseInt, so
     * '3.0' gives 3.
     */
    public ArrayList<FilaDeReporteDeTicketsGanadores> parseReporteTicketsGanadores(String raw) {
        ArrayList<FilaDeReporteDeTicketsGanadores> filas = new ArrayList<FilaDeReporteDeTicketsGanadores>();
        if("NO_RECORDS".equals(raw.trim())) {
            return filas;
        }
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                filas.add(new FilaDeReporteDeTicketsGanadores(Integer.parseInt(stColumns.nextToken().split("\\.")[0]), 
                                                     stColumns.nextToken(),
                                                     Integer.parseInt(stColumns.nextToken().split("\\.")[0]),
                                                     stColumns.nextToken(),
                                                     stColumns.nextToken(),
                                                     Integer.parseInt(stColumns.nextToken().split("\\.")[0]),
                                                     Integer.parseInt(stColumns.nextToken().split("\\.")[0])
                                                     ));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Reporte de Tickets Ganadores: " + e + "\nraw:" + raw);
            }
        }
        return filas;
    }
    
    /**
     * A trimmed 'NO_RECORDS' gives an empty list. Each line has ten columns. The first, second,
     * fifth and last are plain integers, the sixth is trimmed text, and the seventh to ninth are
     * floats, so these amounts keep their fractions, unlike most parsers here.
     */
    public ArrayList<FilaDeEstadoDeCuenta> parseEstadoDeCuenta(String raw) {
        ArrayList<FilaDeEstadoDeCuenta> filas = new ArrayList<FilaDeEstadoDeCuenta>();
        if("NO_RECORDS".equals(raw.trim())) {
            return filas;
        }
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                filas.add(new FilaDeEstadoDeCuenta(Integer.parseInt(stColumns.nextToken()), 
                                     Integer.parseInt(stColumns.nextToken()),
                                     stColumns.nextToken(),
                                     stColumns.nextToken(),
                                     Integer.parseInt(stColumns.nextToken()),
                                     stColumns.nextToken().trim(),
                                     Float.parseFloat(stColumns.nextToken()),
                                     Float.parseFloat(stColumns.nextToken()),
                                     Float.parseFloat(stColumns.nextToken()),
                                     Integer.parseInt(stColumns.nextToken())
                                     )
                                     );
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Reporte de Estado de Cuentas: " + e + "\nraw:" + raw);
            }
        }
        return filas;
    }
    
    /**
     * Builds a MessageWarningResponse from up to two '|' fields. status defaults to 0 and typeName
     * to an empty string when a field is missing. A non-numeric first field is caught and makes
     * the method return null.
     */
    public MessageWarningResponse parseCustomerMessageWarningCell(String raw) {
        MessageWarningResponse response = null;
        StringTokenizer stColumns = new StringTokenizer(raw, "|");
        // size is taken before the reads, so it reflects the whole reply even though the reads
        // below consume tokens.
        int size = stColumns.countTokens();
        int status = 0;
        String typeName = "";
        try {
            if(stColumns.hasMoreTokens()) {
                // Each read is guarded by hasMoreTokens, so a one-field reply keeps typeName empty
                // instead of throwing.
                status = Integer.parseInt(stColumns.nextToken());
            }
            if(stColumns.hasMoreTokens()) {
                typeName = stColumns.nextToken();
            }
            
            // size is 0 only for an empty reply or one made solely of '|'. That case is just
            // logged and still returns the default response (0 and an empty string).
            if(size == 0) {
                Log.d(TAG, "No columns found in MessageWarningResponse: " + "\nraw:|" + raw + "|");
            }
            
            response = new MessageWarningResponse(status, typeName);
        } catch (Exception e) {
            Log.e(TAG, "Error while parsing CustomerMessageWarning: " + e + "\nraw:" + raw);
        }
        return response;
    }
    
    /**
     * Seven columns per line: three integers, three text fields and a final integer, passed to the
     * constructor in wire order.
     */
    public ArrayList<EntryDigit> parseEntryDigits(String raw) {
        ArrayList<EntryDigit> digits = new ArrayList<EntryDigit>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        Log.d(TAG, "Tokens count for Entry Digits: " + stLines.countTokens());
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                digits.add(new EntryDigit(
                                          Integer.parseInt(stColumns.nextToken()),
                                          Integer.parseInt(stColumns.nextToken()),
                                          Integer.parseInt(stColumns.nextToken()),
                                          stColumns.nextToken(),
                                          stColumns.nextToken(),
                                          stColumns.nextToken(),
                                          Integer.parseInt(stColumns.nextToken())
                                          ));
                
            } catch (Exception e) {
                Log.e(TAG, "Error while parsing Entry digits: " + e + "\nraw:" + raw);
            }
        }
        return digits;
    }
    
    /**
     * Three columns per line: an integer, text and an integer. Extra columns are ignored.
     */
    public ArrayList<Bet> parseBets(String raw) {
        ArrayList<Bet> bets = new ArrayList<Bet>();
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
                bets.add(new Bet(
                                 Integer.parseInt(stColumns.nextToken()),
                                 stColumns.nextToken(),
                                 Integer.parseInt(stColumns.nextToken())
                                 ));
            } catch(Exception e) {
                Log.e(TAG, "Error while parsing Bets: " + e + "\nraw:" + raw);
            }
        }
        return bets;
    }
    
		/**
		 * Reads fourteen columns per line and builds one Play per line. Unlike the other list
		 * parsers, a single bad line makes the whole method return null and discards the plays
		 * already parsed.
		 */
		public ArrayList<Play> parsePlayDetails(String raw) {
		    	
		        StringTokenizer stColumns;
		        int Id;
		        String Code;
		        String Order;
		        String lotteryName;
		        int lotteryId;
		        String LotteryCloseHour;
		        String LotteryCloseStartHour;
		        String short_name ;
		        String bet_name =  "";
		        String playNumber;
		        int playAmount;
		        String BetNumberType;
		        int betId;
		        
		    	ArrayList<Play> playList = new ArrayList<Play>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		            	Play play =null;
		                stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                Id = Integer.parseInt(stColumns.nextToken());  //Id
		                Code = stColumns.nextToken();  // Code
		                Order = stColumns.nextToken();  //Order
		                lotteryName = stColumns.nextToken(); //lotteryName
		                lotteryId = Integer.parseInt(stColumns.nextToken()); //ticketLottery
		               
		                LotteryCloseHour= stColumns.nextToken(); //Be.LotteryCloseHour   
		                LotteryCloseStartHour = stColumns.nextToken(); // Be.LotteryCloseStartHour
		                short_name =  stColumns.nextToken(); //ticketShortName
		                // The bet name is upper-cased with the default locale before it reaches
		                // Play, so 'quiniela' arrives as 'QUINIELA'.
		                bet_name =  stColumns.nextToken().toUpperCase(); //ticketBet
		                stColumns.nextToken(); //playRemain
		            
		                
		                playNumber = stColumns.nextToken(); //ticketNumber
		                // The amount is cut at '.', so '50.00' gives 50. The bet id at the end
		                // must be a plain integer.
		                playAmount = Integer.parseInt(stColumns.nextToken().split("\\.")[0]); //ticketamount
		                
		                BetNumberType = stColumns.nextToken();
		                 betId = Integer.parseInt(stColumns.nextToken());  // Betid
		                 		                
		                play =new Play(short_name, bet_name, playNumber, playAmount, lotteryId, 1,0,  betId);
		                playList.add(play);
		           
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing PlayDetails: " + e + "\nraw:" + raw);
		                // Returning from inside the loop also abandons the remaining lines, so the
		                // caller gets null, never a partial list.
		                return null;
		            }
		        }
		        return playList;
		    }
		
		/**
		 * Six columns per line, in the order id, number, start time, ticket time, origin, amount.
		 * The constructor takes the start time last, and the amount is cut at '.'.
		 */
		public ArrayList<TicketHeader> parseCustomerTickets(String raw) {
		        int ticketId;
		        int ticketNumber;
		        String ticketTime;
		        String ticketOrigen;
		        int ticketMonto;
		        String start_Time;

		        ArrayList<TicketHeader> headers= new ArrayList<TicketHeader>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                ticketId = Integer.parseInt(stColumns.nextToken());
		                ticketNumber =  Integer.parseInt(stColumns.nextToken());
		                start_Time =  stColumns.nextToken();
		                ticketTime = stColumns.nextToken();
		                ticketOrigen = stColumns.nextToken();
		                ticketMonto =  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                

		                headers.add(new TicketHeader(ticketId, ticketNumber, ticketTime, ticketOrigen, ticketMonto, start_Time));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing Customer Tickets: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		/**
		 * Reads the same six-column order as parseCustomerTickets, with the start time third and
		 * the amount last.
		 */
		public ArrayList<TicketHeader> parseCustomerTicketsTOAvoid(String raw) {
	        int ticketId;
	        int ticketNumber;
	        String ticketTime;
	        String ticketOrigen;
	        int ticketMonto;
	        String start_Time;
	        ArrayList<TicketHeader> headers= new ArrayList<TicketHeader>();
	        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
	        while(stLines.hasMoreTokens()) {
	            try {
	                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
	                ticketId = Integer.parseInt(stColumns.nextToken());
	                ticketNumber =  Integer.parseInt(stColumns.nextToken());
	               
	                start_Time= stColumns.nextToken();
	                ticketTime = stColumns.nextToken();
	                ticketOrigen = stColumns.nextToken();
	                ticketMonto =  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                

	                headers.add(new TicketHeader(ticketId, ticketNumber, ticketTime, ticketOrigen, ticketMonto, start_Time));
	            } catch(Exception e) {
	                Log.e(TAG, "Error while parsing Customer Tickets: " + e + "\nraw:" + raw);
	            }
	        }
	        return headers;
	    }
		
		
		//Monto vendido por loteria y modalidad
		public ArrayList<Dom_SoldLotteryResponse> getCustomerSoldByLottery(String raw) {
	      int lotteryId;
	      String lottery_name;
	      String bet_name;
	      int amountSold;
	      int amountBono;
	      int amountPin;
	      int amountPercent;
	      int betId;

	        // Eight columns per line: lottery id, lottery name, bet name, then four amounts cut at
	        // '.' (a percent of '12.5' becomes 12), and finally a bet id that must be a plain
	        // integer.
	        ArrayList<Dom_SoldLotteryResponse> headers= new ArrayList<Dom_SoldLotteryResponse>();
	        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
	        while(stLines.hasMoreTokens()) {
	            try {
	                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
	                lotteryId = Integer.parseInt(stColumns.nextToken());
	                lottery_name = stColumns.nextToken();
	                bet_name=  stColumns.nextToken();
	                amountSold=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountBono=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountPin=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountPercent=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                betId=   Integer.parseInt(stColumns.nextToken());
	                

	                headers.add(new Dom_SoldLotteryResponse(lotteryId, lottery_name,bet_name,amountSold, amountBono, amountPin, amountPercent, betId));
	            } catch(Exception e) {
	                Log.e(TAG, "Error while parsing CustomerSoldByLottery: " + e + "\nraw:" + raw);
	            }
	        }
	        return headers;
	    }
		
		//Monto Ganador por loteria y modalidad
		public ArrayList<Dom_WinnerByLotteryResponse> getCustomerWinnerByLottery(String raw) {
		      int lotteryId;
		      int itemId;
		      String lottery_name;
		      String amountSoldNet;
		      String amountFirst;
		      int amountSeccond;
		      int amountThird;
		      int amountResult;

		      Dom_WinnerByLotteryResponse response;
		        // Nine columns per line, and the fourth is read and dropped. The sold-net and
		        // first amounts stay text, which lets row 0 pass them through unparsed. The three
		        // amounts after them are always parsed as int.
		        ArrayList<Dom_WinnerByLotteryResponse> headers= new ArrayList<Dom_WinnerByLotteryResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                lotteryId = Integer.parseInt(stColumns.nextToken());
		                itemId = Integer.parseInt(stColumns.nextToken());
		                lottery_name = stColumns.nextToken();
		                stColumns.nextToken();
		                
		                // Row 0 keeps the raw text; a "0" first amount is shown blank
		                if(itemId == 0)  {
		                	amountSoldNet=   stColumns.nextToken();
		                	amountFirst= stColumns.nextToken();
		                	amountFirst = ("0".equals(amountFirst))? "" : amountFirst;
		                }else {
		                	// Other rows cut both text amounts at the first '.', so '1500.00'
		                	// becomes '1500'. Because these stay text, a non-numeric value is kept
		                	// as it is rather than dropping the line.
		                	amountSoldNet=   stColumns.nextToken().split("\\.")[0];
		                	amountFirst= stColumns.nextToken().split("\\.")[0];
		                }
		                
		               
		                // These three must be numeric on every row, row 0 included. A non-numeric
		                // value drops the whole line.
		                amountSeccond= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountThird=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountResult=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                

		                response=new Dom_WinnerByLotteryResponse(lotteryId, itemId, lottery_name,amountSoldNet, amountFirst, amountSeccond, amountThird, amountResult);
		                headers.add(response);
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing CustomerWinnerByLottery: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
//	Resultado por Loteria
		public ArrayList<Dom_ResultByLotteryResponse> getCustomerResultByLottery(String raw) {
				      int lotteryId;
				      int itemId;
				      String lottery_name;
				      String amountSoldNet;
				      String amountSoldNet_Percent;
				      int amountSeccond;
				      int amountThird;
				      int amountResult;

				        // Eight columns per line: two ids, a name, two amounts cut at '.' but kept
				        // as text, then three amounts parsed as int. So '45.5' is passed as '45',
				        // and a non-numeric value in the text amounts is not rejected.
				        ArrayList<Dom_ResultByLotteryResponse> headers= new ArrayList<Dom_ResultByLotteryResponse>();
				        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
				        
				        while(stLines.hasMoreTokens()) {
				            try {
				                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
				                lotteryId = Integer.parseInt(stColumns.nextToken());
				                itemId = Integer.parseInt(stColumns.nextToken());
				                lottery_name = stColumns.nextToken();
				                amountSoldNet=   stColumns.nextToken().split("\\.")[0];
				                amountSoldNet_Percent= stColumns.nextToken().split("\\.")[0];
				                amountSeccond= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
				                amountThird=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
				                amountResult=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
				                

				                headers.add(new Dom_ResultByLotteryResponse(lotteryId, itemId, lottery_name,amountSoldNet, amountSoldNet_Percent, amountSeccond, amountThird, amountResult));
				            } catch(Exception e) {
				                Log.e(TAG, "Error while parsing CustomerResultByLottery: " + e + "\nraw:" + raw);
				            }
				        }
				        return headers;
				    }
		
		//Resultado por Periodo
			public ArrayList<Dom_ResultPeriodResponse> getResultPeriod(String raw) {
				int Id;
				 int itemId;
				 String name;
				 String amountSoldNet;
				 String amountSoldNet_Percent;
				 int amountSeccond;
				 int amountThird;
				 int amountResult;

						        // Same eight-column layout and handling as
						        // getCustomerResultByLottery, with the first column passed as Id.
						        ArrayList<Dom_ResultPeriodResponse> headers= new ArrayList<Dom_ResultPeriodResponse>();
						        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
						        
						        while(stLines.hasMoreTokens()) {
						            try {
						                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
						                Id = Integer.parseInt(stColumns.nextToken());
						                itemId = Integer.parseInt(stColumns.nextToken());
						                name = stColumns.nextToken();
						                amountSoldNet=   stColumns.nextToken().split("\\.")[0];
						                amountSoldNet_Percent= stColumns.nextToken().split("\\.")[0];
						                amountSeccond= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
						                amountThird=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
						                amountResult=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
						                

						                headers.add(new Dom_ResultPeriodResponse(Id, itemId, name,amountSoldNet, amountSoldNet_Percent, amountSeccond, amountThird, amountResult));
						            } catch(Exception e) {
						                Log.e(TAG, "Error while parsing CustomerResultByLottery: " + e + "\nraw:" + raw);
						            }
						        }
						        return headers;
						    }
		
			

	    public ArrayList<Dom_EstadoCuentaResponse> getCustomerEstadoCuenta(String raw) {
		      int itemId;
		      String fecha;
		      String entry;
		      int amountBefore;
		      int amountDebit;
		      int amountCredit;
		      int amountAfter;
		      String fechaDesde;
		      
		      Dom_EstadoCuentaResponse response;
		        // Eight columns per line: an item id, date text, entry text, four amounts cut at
		        // '.', and a second date text last. A line missing that trailing date runs out of
		        // tokens and is dropped.
		        ArrayList<Dom_EstadoCuentaResponse> headers= new ArrayList<Dom_EstadoCuentaResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                itemId = Integer.parseInt(stColumns.nextToken());
		                fecha = stColumns.nextToken();
		                entry = stColumns.nextToken();
		                amountBefore =   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		               amountDebit=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		               amountCredit=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		               amountAfter=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		               fechaDesde = stColumns.nextToken();


		               response = new Dom_EstadoCuentaResponse(itemId, fecha, entry, amountBefore, amountDebit, amountCredit, amountAfter, fechaDesde );
		               headers.add(response);
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing CustomerEstadoCuenta: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
	    
	    
	    //ACC_EstadoCuentaRegistry
	    public ArrayList<ACC_EstadoCuentaResponse> getACCCustomerEstadoCuenta(String raw) {
		      
		      int Id;
		      String name;
		      int amountBefore;
		      int amountDebit;
		      int amountCredit;
		      int amountAfter;
		      int customerId;
		      
		     
		        // Seven columns: an id, a name, four amounts and a customer id. Every number
		        // except the first is cut at '.' before Integer.parseInt, so '10.0' is accepted
		        // for the customer id but not for Id.
		        ArrayList<ACC_EstadoCuentaResponse> headers= new ArrayList<ACC_EstadoCuentaResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                
		                Id = Integer.parseInt(stColumns.nextToken());
		                name =  stColumns.nextToken();
		                amountBefore=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountDebit=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountCredit=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountAfter=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                customerId=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);


		               headers.add(new ACC_EstadoCuentaResponse(Id, name, amountBefore, amountDebit, amountCredit, amountAfter, customerId));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing CustomerEstadoCuenta: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
	    
	    
	    //ACC_EntradaDiarioEntryResponse
	    public ArrayList<ACC_EntradaDiarioEntryResponse> getACCEntradaDiarioRegistry(String raw) {
		      int Entry_Id;
		      int Registry_Id;
		      String Entry_Name;
		      String Registry_Name;
		      int Type_Id;

		      int account_Type;
		      int Line_number;
		      
		     ACC_EntradaDiarioEntryResponse response;
		        // Seven columns of integers and text. account_Type becomes a boolean that is true
		        // only for exactly 1, so 0, 2 or -1 all give false.
		        ArrayList<ACC_EntradaDiarioEntryResponse> headers= new ArrayList<ACC_EntradaDiarioEntryResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		          
		                Entry_Id= Integer.parseInt(stColumns.nextToken());
		                
		                Registry_Id= Integer.parseInt(stColumns.nextToken());
		                
		                Entry_Name=  stColumns.nextToken();
		                
		                Registry_Name= stColumns.nextToken();
		                
		                Type_Id= Integer.parseInt(stColumns.nextToken());
		                
		                account_Type= Integer.parseInt(stColumns.nextToken());
		                Line_number= Integer.parseInt(stColumns.nextToken());
		                
		               response = new ACC_EntradaDiarioEntryResponse(Entry_Id, Registry_Id, Entry_Name, Registry_Name, Type_Id, account_Type == 1, Line_number);
		               headers.add(response);
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing EntradaDiarioEntry: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
	    
	    
	    //Jugadas Registradas al Cliente al usuario (Registrado)
	    public ArrayList<Dom_WinnerTicketResponse> getCustomerWinnerTicket(String raw) {
		      int ticketId;
		      int lotteryId;
		      int itemId;
		      String lottery_name;
		      String hora;
		      String prime;
		      int amount;
		      int amountPay;
		      String createDate;
		      
		     Dom_WinnerTicketResponse response;
		        // Nine columns: three integer ids, the lottery name, time and prize number as
		        // text, two amounts cut at '.', and a creation date as text.
		        ArrayList<Dom_WinnerTicketResponse> headers= new ArrayList<Dom_WinnerTicketResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		          
		                ticketId = Integer.parseInt(stColumns.nextToken());
		                lotteryId = Integer.parseInt(stColumns.nextToken());
		                itemId= Integer.parseInt(stColumns.nextToken());
		                lottery_name = stColumns.nextToken();
		                hora= stColumns.nextToken();
		                prime= stColumns.nextToken();
		                amount= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amountPay= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                createDate= stColumns.nextToken();
		                
		               response = new  Dom_WinnerTicketResponse(ticketId, lotteryId, itemId, lottery_name,hora, prime, amount, amountPay, createDate);
		               headers.add(response);
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing CustomerWinnerTicket: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
	    
		//Monto vendido por loteria y animalitos
		public ArrayList<Dom_SoldLotteryByBetResponse> getCustomerSoldByLotteryByBet(String raw) {
	      
	      String play_name;
	      int amountSold;
	      int amountBono;
	      int amountPin;
	      int amountPercent;
	      int betId;

	        // Six columns per line with the bet id last. The constructor takes the bet id first,
	        // so the wire order and the argument order differ.
	        ArrayList<Dom_SoldLotteryByBetResponse> headers= new ArrayList<Dom_SoldLotteryByBetResponse>();
	        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
	        while(stLines.hasMoreTokens()) {
	            try {
	                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
	                play_name=  stColumns.nextToken();
	                amountSold=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountBono=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountPin=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                amountPercent=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                betId=   Integer.parseInt(stColumns.nextToken());
	                
	                

	                headers.add(new Dom_SoldLotteryByBetResponse(betId,play_name,amountSold, amountBono, amountPin, amountPercent));
	            } catch(Exception e) {
	                Log.e(TAG, "Error while parsing SoldLotteryResponse: " + e + "\nraw:" + raw);
	            }
	        }
	        return headers;
	    }
		
		/**
		 * Unlike parseCustomerTickets and parseCustomerTicketsTOAvoid, the start time here is the
		 * sixth and last column, after the amount, with ticket time and origin third and fourth. A
		 * reply in the other order puts the origin text where the amount is read, and
		 * Integer.parseInt fails unless the origin is numeric.
		 */
		public ArrayList<TicketHeader> parseCustomerTicketsToAvoid(String raw) {
	        int ticketId;
	        int ticketNumber;
	        String ticketTime;
	        String ticketOrigen;
	        int ticketMonto;
	        String start_Time;

	        ArrayList<TicketHeader> headers= new ArrayList<TicketHeader>();
	        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
	        while(stLines.hasMoreTokens()) {
	            try {
	                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
	                ticketId = Integer.parseInt(stColumns.nextToken());
	                ticketNumber =  Integer.parseInt(stColumns.nextToken());
	                ticketTime = stColumns.nextToken();
	                ticketOrigen = stColumns.nextToken();
	                ticketMonto =  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                start_Time =  stColumns.nextToken();
	                

	                headers.add(new TicketHeader(ticketId, ticketNumber, ticketTime, ticketOrigen, ticketMonto, start_Time));
	            } catch(Exception e) {
	                Log.e(TAG, "Error while parsing Customer Tickets: " + e + "\nraw:" + raw);
	            }
	        }
	        return headers;
	    }
    
    
    /**
     * An exact 'NO_RECORDS' yields a sentinel response of -1 values and false instead of null.
     * Otherwise each line is parsed as six columns, and each success replaces the previous result,
     * so the last good line wins. An empty reply, or one whose lines all fail, gives null.
     */
    public EsnAuthResponse parseEsnAuthResponse(String raw) {
    	
    	
    	if("NO_RECORDS".equals(raw)){
    		return new EsnAuthResponse(-1, -1, -1, "-1", -1, false);
    	}
    	
        EsnAuthResponse response = null;
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        // Every line is parsed even after a success, so a later good line overwrites an earlier
        // one, while a later bad line leaves it in place.
        while(stLines.hasMoreTokens()) {
            try {
                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
               
                // The fourth column stays text, and the sixth becomes true only when it equals 1.
                response = new EsnAuthResponse(
                        Integer.parseInt(stColumns.nextToken()),
                        Integer.parseInt(stColumns.nextToken()),
                        Integer.parseInt(stColumns.nextToken()),
                        stColumns.nextToken(),
                        Integer.parseInt(stColumns.nextToken()),
                        Integer.parseInt(stColumns.nextToken()) == 1
                    );
            } catch (Exception e) {
                Log.e(TAG, "Error while parsing ESN Response: " + e + "\nraw:" + raw);
            }
            
        }
        return response;
    }

    
    /**
     * Uses the same last-good-line-wins loop as parseEsnAuthResponse, with 20 columns per line.
     * There is no 'NO_RECORDS' check: such a reply fails the first Integer.parseInt and the method
     * returns null.
     */
    public AdminUserResponse parseAdminUserAuthResponse(String raw) {

        AdminUserResponse response = null;    	
        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
        while(stLines.hasMoreTokens()) {
            try {
            	String s = stLines.nextToken();
            	StringTokenizer stColumns = new StringTokenizer(s, "|");
                   int userId;
                   String name;
                   int socioId;
                   int Is_NOAvoid;
                   int Is_Avoid;
                   int addTime;
                   boolean is_VenderMasDelMaximo;
                   boolean Is_ParticadaDoble;
                   boolean Is_UpdateEntrada;
                   
                   boolean Is_Access_EstadoCuenta;
                   boolean Is_Access_EntradaDiario;
                   boolean Is_Access_Ganadores;
                   boolean Is_Access_BalanceProceso;
                   boolean Is_Access_Monitoreo;
                   boolean Is_Access_Controles;
                   boolean Is_Access_Acumulados;
                   
                   boolean Is_Access_Clientes;
                   boolean Is_Access_Dominicana;
                   boolean Is_Access_State;
                   int zonaId;
                   
                   
                   userId = Integer.parseInt(stColumns.nextToken());
                   name = stColumns.nextToken();
                   socioId = Integer.parseInt(stColumns.nextToken());
                   Is_NOAvoid = Integer.parseInt(stColumns.nextToken());
                   Is_Avoid = Integer.parseInt(stColumns.nextToken());
                   addTime = Integer.parseInt(stColumns.nextToken());
                   // Each flag column is true only when it equals 1, and 0 or any other number
                   // gives false. A non-numeric value drops the line, and the earlier result is
                   // kept.
                   is_VenderMasDelMaximo = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_ParticadaDoble = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_UpdateEntrada = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_EstadoCuenta = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_EntradaDiario = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_Ganadores = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_BalanceProceso = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_Monitoreo = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_Controles = Integer.parseInt(stColumns.nextToken())== 1;
                   Is_Access_Acumulados = Integer.parseInt(stColumns.nextToken())== 1 ;
                   Is_Access_Clientes = Integer.parseInt(stColumns.nextToken())== 1;

                   Is_Access_Dominicana = Integer.parseInt(stColumns.nextToken())== 1 ;
                   Is_Access_State = Integer.parseInt(stColumns.nextToken())== 1 ;

                   zonaId = Integer.parseInt(stColumns.nextToken());

                response = new AdminUserResponse(
                		
                		userId, name, socioId, Is_NOAvoid, Is_Avoid, 
                		addTime, is_VenderMasDelMaximo, Is_ParticadaDoble, Is_UpdateEntrada, Is_Access_EstadoCuenta, 
                		Is_Access_EntradaDiario, Is_Access_Ganadores, Is_Access_BalanceProceso, Is_Access_Monitoreo, Is_Access_Controles, 
                		Is_Access_Acumulados, Is_Access_Clientes, Is_Access_Dominicana, Is_Access_State, zonaId
                    );
            } catch (Exception e) {
                Log.e(TAG, "Error while parsing ESN Response: " + e + "\nraw:" + raw);
            }
            
        }
        return response;
    }
    
    /**
     * Every number starts at -1 and the message at 'Sin error'. Fields parsed before a failure
     * keep their values, and later ones keep the defaults. Four '|' fields are required, and a
     * fifth message field is optional.
     */
    public AvailableResponse parseAvailable(String raw) {
        int errorId = -1;
        int available = -1;
        int generalAcumulated = -1;
        int clientAcumulated = -1;
        String errorMessage = "Sin error";
        
        try{
            StringTokenizer tokens = new StringTokenizer(raw, "|");
            String tmp = tokens.nextToken();
            errorId = "".equals(tmp) ? -1 : Integer.parseInt(tmp);
            tmp = tokens.nextToken();
            // The available amount is cut at the first '.', so '250.7500' gives 250 and '.50'
            // leaves an empty string, which maps to -1. A value with no '.' makes indexOf return
            // -1 and substring throw, which leaves available and both accumulated values at -1.
            tmp = tmp.substring(0, tmp.indexOf("."));
            available = "".equals(tmp) ? -1: Integer.parseInt(tmp);
            // Only a literal '.0000' is removed, so '300.0000' gives 300. '300.5000' stays
            // unchanged, fails Integer.parseInt, and leaves this value and the client value at -1.
            tmp = tokens.nextToken().replaceAll("\\.0000", "");
            generalAcumulated = "".equals(tmp) ? -1: Integer.parseInt(tmp);
            String tmp1 = tokens.nextToken().replaceAll("\\.0000", "");
            clientAcumulated = "".equals(tmp1) ? -1: Integer.parseInt(tmp1);
            if(tokens.hasMoreTokens()) {
                tmp1 = tokens.nextToken();
                errorMessage = "".equals(tmp1)? errorMessage : tmp1;
            } 
            
        } catch(Exception e) {
            Log.e(TAG, "Error while parsing Available Response: " + e + "\nraw:" + raw);
        }
        
        // Construction sits outside the try, so even a reply that fails at the first field returns
        // an object built from the defaults, never null.
        return 
            new AvailableResponse(
                    errorId,
                    available,
                    generalAcumulated,
                    clientAcumulated,
                    errorMessage
            );
    }
    
    /**
     * Reads a '|' reply of twelve required fields and an optional thirteenth. Every field starts
     * at zero or an empty string, and a failure partway through keeps the fields already read.
     * Float fields are rounded with Math.round before construction: 12.5 becomes 13 and 12.49
     * becomes 12.
     */
    public Dom_TicketDetailResponse parseAddTicketResponse(String raw) {
        int errorId = 0;
        int lineId = 0;
        float amountBet = 0.0f;
        float acumuladoGeneral = 0.0f;
        float acumuladoCliente = 0.0f;
        String error = "";
        
        
        float posAvailable = 0.0f;
        float posBalance = 0.0f;
        float posSold = 0.0f;
        float posCreditlimite = 0.0f;
        int posPinCardBalance = 0;
        int posPinCardRegistry = 0;
        int posPinCardConsumption = 0;
        
        try{
            StringTokenizer tokens = new StringTokenizer(raw, "|");
            // errorId and lineId come first. If either fails, every later field stays at its zero
            // default and the error text stays empty.
            errorId = Integer.parseInt(tokens.nextToken());
            lineId = Integer.parseInt(tokens.nextToken());
            amountBet = Float.parseFloat(tokens.nextToken());
            acumuladoGeneral = Float.parseFloat(tokens.nextToken());
            acumuladoCliente = Float.parseFloat(tokens.nextToken());
            error = tokens.nextToken();
            posAvailable = Float.parseFloat(tokens.nextToken());
            posBalance = Float.parseFloat(tokens.nextToken());
            posSold = Float.parseFloat(tokens.nextToken());
            posCreditlimite = Float.parseFloat(tokens.nextToken());
            posPinCardBalance = Integer.parseInt(tokens.nextToken());
            posPinCardRegistry = Integer.parseInt(tokens.nextToken());
            if(tokens.hasMoreTokens()) {
                 // The value is trimmed before parsing because splitting on '|' alone leaves any
                 // trailing line break in the last token; '5' followed by CR LF still parses as 5.
                 String tmp = tokens.nextToken().trim();
                 posPinCardConsumption = "0".equals(tmp) ? posPinCardConsumption : Integer.parseInt(tmp);
            }
           
        } catch(Exception e) {
            Log.e(TAG, "Error while parsing AddTicket Response: " + e + "\nraw:" + raw);
        }
        
        // Construction is outside the try, so an unparsable reply still returns a response object
        // made of the defaults, never null.
        return 
                new Dom_TicketDetailResponse(
                        errorId, 
                        lineId, 
                        Math.round(amountBet), 
                        Math.round(acumuladoGeneral),
                        Math.round(acumuladoCliente), 
                        error, 
                        Math.round(posAvailable),
                        Math.round(posBalance),
                        Math.round(posSold), 
                        Math.round(posCreditlimite),
                        posPinCardBalance,
                        posPinCardRegistry, 
                        posPinCardConsumption
                        );
    }

    
    //RegistryCustomer_list

	 public ArrayList<ACC_EntradaDiarioResponse> parceEntryRegistred(String raw) {
	    	
	        // Builds one ACC_EntradaDiarioResponse per line of 16 columns. As a side effect it
	        // writes three columns of each line into the static Tools.accEntradaDiario, which
	        // after the call holds the values from the last line that reached each assignment.
	        ArrayList<ACC_EntradaDiarioResponse> headers= new ArrayList<ACC_EntradaDiarioResponse>();
	        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
	        int int_Line_Id = 0;
	        while(stLines.hasMoreTokens()) {
	            try {
	                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
	                DecimalFormat format= new DecimalFormat("000");
	                int_Line_Id++; 
	                
	                // The '000' pattern pads to at least three digits: 7 gives '007' and 1234
	                // gives '1234'. Line_Id also prefixes the registry name below, for example
	                // '007-' followed by the twelfth column.
	                String Line_Id= format.format(int_Line_Id);
	                // The first column goes straight into shared Tools state before the rest of
	                // the line is checked, so a line that fails later has still overwritten it.
	                Tools.accEntradaDiario.int_Forderl_Id = Integer.parseInt(stColumns.nextToken());
	                String Create_date= stColumns.nextToken();
	                int Entry_Id=  Integer.parseInt(stColumns.nextToken());
	                
	                int Registry_Id= Integer.parseInt(stColumns.nextToken());
	                int Customer_Id= Integer.parseInt(stColumns.nextToken());
	                int Type_Id= Integer.parseInt(stColumns.nextToken());
	                // The seventh column also lands in Tools, with the same rule: it is written
	                // even if the line fails further on.
	                Tools.accEntradaDiario.str_Fecha= stColumns.nextToken();
	                
		                
	                int Amount=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
	                // Rate keeps its fraction as a boxed Double, while Amount above is cut at '.'.
	                Double Rate =  Double.parseDouble(stColumns.nextToken());
	                String Customer_name =  stColumns.nextToken();
	                stColumns.nextToken();
	                // The eleventh column is dropped, and the twelfth becomes the registry name
	                // after the padded line number.
	                String  Registry_name =  Line_Id +"-"+stColumns.nextToken();
	                
	                // The thirteenth column goes into shared Tools state as well, and the
	                // fourteenth and fifteenth are dropped.
	                Tools.accEntradaDiario.int_Account_Id=  Integer.parseInt(stColumns.nextToken());
	                stColumns.nextToken();
	                stColumns.nextToken();
	                
	                int Entry_Active =  Integer.parseInt(stColumns.nextToken());
	                // Every parsed entry gets status 1 whatever the reply holds. Only the
	                // sixteenth column, compared with 1, sets the active flag.
	                int  Status_Id = 1;
	                
	                
	                // The argument order differs from the wire order: both names come before
	                // Type_Id, and Rate comes before Amount.
	                ACC_EntradaDiarioResponse response = new ACC_EntradaDiarioResponse(Line_Id, Entry_Id, Registry_Id,Customer_Id, Registry_name, Customer_name, Type_Id , Rate, Amount, Status_Id, Entry_Active == 1);
	                headers.add(response);
	            } catch(Exception e) {
	                Log.e(TAG, "Error while parsing EntradaDiarioEntry: " + e + "\nraw:" + raw);
	            }
	        }
	        return headers;
	    }
  //Dominicana
		//#BalanceProceso
		public ArrayList<DOM_BalanceProcesoResponse> getBalanceProceso(String raw) {
			 String Customer_name;
		      String Last_bet;
		      int Balance;
		      int Venta_total;
		      int Porciento;
		      int Venta_bono;
		      int Venta_neta;
		      int Premio;
		      int Resultado;
		      int Balance_current;    

		        // Ten columns: the customer name, last-bet text, then eight amounts, each cut at
		        // '.' before Integer.parseInt, so '-350.25' becomes -350.
		        ArrayList<DOM_BalanceProcesoResponse> headers= new ArrayList<DOM_BalanceProcesoResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                Customer_name = stColumns.nextToken();
		                Last_bet = stColumns.nextToken();
		                Balance=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Venta_total=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Porciento=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Venta_bono=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Venta_neta=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Premio=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Resultado=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Balance_current=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                

		                headers.add(new DOM_BalanceProcesoResponse(Customer_name, Last_bet, Balance, Venta_total, Porciento, Venta_bono, Venta_neta, Premio, Resultado, Balance_current));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing getBalanceProceso: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		
		//#BalanceProcesoNOVenta
		public ArrayList<DOM_BalanceProcesoNOVentaResponse> getBalanceProcesoNOVenta(String raw) {
			String Customer_name;
			String Last_bet;
		 	int Days;
		 	int Balance;
		
		        // Four columns: a name, last-bet text, a day count and a balance, with the last
		        // two cut at '.'.
		        ArrayList<DOM_BalanceProcesoNOVentaResponse> headers= new ArrayList<DOM_BalanceProcesoNOVentaResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                 Customer_name = stColumns.nextToken();
		                 Last_bet = stColumns.nextToken();
		                 Days=  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                 Balance =  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                headers.add(new DOM_BalanceProcesoNOVentaResponse(Customer_name, Last_bet, Days, Balance));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing getBalanceProceso: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
	///MonitoreoResumen
		
		
		public ArrayList<DOM_MonitoreoResponse> getMonitoreoResumen(String raw) {
			    String Number;
		       int Amount;
		       int Excedent;

		        ArrayList<DOM_MonitoreoResponse> headers= new ArrayList<DOM_MonitoreoResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                // The first four columns are read and dropped. The number is the fifth and
		                // stays text, followed by the amount and the excess, both cut at '.'.
		                stColumns.nextToken();
		                stColumns.nextToken();
		                stColumns.nextToken();
		                stColumns.nextToken();
		                Number=   stColumns.nextToken();
		                Amount=   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Excedent =   Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                

		                headers.add(new DOM_MonitoreoResponse(Number, Amount, Excedent));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing getMonitoreoResumen: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		/**
		 * Nine columns per line, and the third and seventh are read and dropped. The ticket id
		 * stays text and only the amount is cut at '.', so the after-close column must be a plain
		 * integer such as '0' or '1'.
		 */
		public ArrayList<DOM_MonitoreoWhoResponse> getMonitoreoWhoDetail(String raw) {
		    String posName; //Name
	        String ticketId; //Ticket_Id
	        String tipo; //Ticket_Type_Id
            String origen; //Registred
            int amount; //ticketMonto
            int afterClose; //Is_AfterClose
            String emision; //Convert_Create_DateLong

		        ArrayList<DOM_MonitoreoWhoResponse> headers= new ArrayList<DOM_MonitoreoWhoResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		             // CustomerId- pos ID, ticketId- Ticket_Id,Follow -Ticket_Id ,Tipo -Ticket_Type_Id,Origen-Registred,Amount-Amount, is_AfterClose-Is_AfterClose, ticketTime-Convert_Create_DateLong
		                posName=   stColumns.nextToken();
		                ticketId = stColumns.nextToken();
		                stColumns.nextToken();
		                tipo= stColumns.nextToken();
		                origen= stColumns.nextToken();
		                amount =  Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                stColumns.nextToken();
		                afterClose =  Integer.parseInt(stColumns.nextToken());
		                emision=   stColumns.nextToken();
		                
		                

		                headers.add(new DOM_MonitoreoWhoResponse(posName, ticketId, tipo, origen, amount, afterClose, emision));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing DOM_MonitoreoWhoResponse: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		 
		
		//rsBanqueros
		public ArrayList<DOM_ControlesResponse> getControles(String raw) {
			  int lotteryId;
		      int betId;
		      String bet_Name;
		      String numberId;
		      int amount_Max; 
		      int amount_Pos;
		      int statusId;

		        // Seven columns: lottery and bet ids, the bet name, the number as text, two
		        // amounts cut at '.', and a status that must be a plain integer.
		        ArrayList<DOM_ControlesResponse> headers= new ArrayList<DOM_ControlesResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                lotteryId =  Integer.parseInt(stColumns.nextToken());
		                betId =  Integer.parseInt(stColumns.nextToken());
		                bet_Name =  stColumns.nextToken();
		                numberId= stColumns.nextToken();
		                amount_Max= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                amount_Pos= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                statusId=Integer.parseInt(stColumns.nextToken());
		                
		                

		                headers.add(new DOM_ControlesResponse(lotteryId, betId, bet_Name, numberId, amount_Max, amount_Pos, statusId));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing DOM_ControlesResponse: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		//rsAcumulados
		public ArrayList<DOM_AcumuladosResponse> getAcumulados(String raw) {
			int lotteryId;
		      int betId;
		      String lottery_Name;
		      String bet_Name;
		      String numberId;
		      int amount_Sold;

		        // Six columns: two ids, the lottery and bet names, the number as text, and the
		        // sold amount cut at '.'.
		        ArrayList<DOM_AcumuladosResponse> headers= new ArrayList<DOM_AcumuladosResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                lotteryId =  Integer.parseInt(stColumns.nextToken());
		                betId =  Integer.parseInt(stColumns.nextToken());
		                lottery_Name =  stColumns.nextToken();
		                bet_Name =  stColumns.nextToken();
		                numberId= stColumns.nextToken();
		                amount_Sold= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                headers.add(new DOM_AcumuladosResponse(lotteryId, betId, lottery_Name, bet_Name, numberId,amount_Sold));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing DOM_AcumuladosResponse: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		//rsClienteList
		public ArrayList<DOM_ClientesResponse> clientesList(String raw) {
			int Id;
		      int posId;
		      String posName;
		      int typeId;
		      String typeName;
		      String password;
		      int statusId;
		      String statusName;
		      int credito;
		      int creditoTemporal;
		      int registrarId;
		      int excluirForceId;
		      int voidTime;
		      String ticketMessage;

		        // Fourteen columns per line. The two credit amounts are cut at '.', and the other
		        // numeric columns must be plain integers or the line is dropped.
		        ArrayList<DOM_ClientesResponse> headers= new ArrayList<DOM_ClientesResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                Id =  Integer.parseInt(stColumns.nextToken());
		                posId =  Integer.parseInt(stColumns.nextToken());
		                posName =  stColumns.nextToken();
		                typeId =  Integer.parseInt(stColumns.nextToken());
		                typeName =  stColumns.nextToken();
		                password =  stColumns.nextToken();
		                statusId =  Integer.parseInt(stColumns.nextToken());
		                statusName =  stColumns.nextToken();
		                credito= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                creditoTemporal= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		               
		                registrarId =  Integer.parseInt(stColumns.nextToken());
		                excluirForceId =  Integer.parseInt(stColumns.nextToken());
		                voidTime=  Integer.parseInt(stColumns.nextToken());
		                
		                ticketMessage= stColumns.nextToken();
		                // The 'N/M' value is replaced by an empty string, and any other value
		                // passes through. A truly empty field cannot reach here, since
		                // StringTokenizer skips empty fields and this column would simply be
		                // missing.
		                if("N/M".equals(ticketMessage)) {
		                	ticketMessage = "";
		                }
		                
		                
		                headers.add(new DOM_ClientesResponse(Id, posId, posName, typeId, typeName, password, statusId, statusName, credito,  creditoTemporal, registrarId, excluirForceId, voidTime, ticketMessage));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing DOM_ClientesResponse: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		//ClientesListPagos
		
		public ArrayList<DOM_ClientesPagosResponse> clientesListPagos(String raw) {
			  int Id;
		      int lotteryId;
		      String lotteryName;
		      String lotteryShortName;
		      int betId;
		      String betName;
		      int addTime;
		      int controlId;
		      int controlFreezedId;
		      int Maximo;
		      
		      int MaximoLocal;
		      int Porciento;
		      
		      int Primera;
		      int Segunda;
		      int Tercera;
		      
		      int clientePaga;

		        // Sixteen columns per line. The ids, add time and both control ids must be plain
		        // integers, while the seven amount columns from Maximo onward are cut at '.'.
		        ArrayList<DOM_ClientesPagosResponse> headers= new ArrayList<DOM_ClientesPagosResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                Id =  Integer.parseInt(stColumns.nextToken());
		                lotteryId =  Integer.parseInt(stColumns.nextToken());
		                lotteryName =  stColumns.nextToken();
		                lotteryShortName =  stColumns.nextToken();
		                betId =  Integer.parseInt(stColumns.nextToken());
		                betName =  stColumns.nextToken();
		                addTime =  Integer.parseInt(stColumns.nextToken());
		                controlId =  Integer.parseInt(stColumns.nextToken());
		                controlFreezedId =  Integer.parseInt(stColumns.nextToken());
		                Maximo= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                MaximoLocal= Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Porciento=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                Primera=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Segunda=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Tercera=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                clientePaga=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                
		                headers.add(new DOM_ClientesPagosResponse(Id, lotteryId, lotteryName, lotteryShortName, betId, betName, addTime, controlId, controlFreezedId, Maximo, MaximoLocal, Porciento, Primera, Segunda, Tercera, clientePaga));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing clientesListPagos: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
//		ClienteInfoCaida
		public ArrayList<DOM_ClientesCaidaResponse> getClientesInfoCaida(String raw) {
			 int Id;
		      int typeId;
		      String typeName;
		      int claseId;
		      String claseName;
		      
		      int periodId;
		      String periodName;
		      int frecuencId;
		      
		      String frecuencName;
		      
		      int Porciento;
		      
		      int Balance;

		        // Eleven columns: a record id, four id-and-name pairs, then a percent and a
		        // balance, both cut at '.'.
		        ArrayList<DOM_ClientesCaidaResponse> headers= new ArrayList<DOM_ClientesCaidaResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                Id =  Integer.parseInt(stColumns.nextToken());
		                typeId =  Integer.parseInt(stColumns.nextToken());
		                typeName =  stColumns.nextToken();
		                claseId =  Integer.parseInt(stColumns.nextToken());
		                claseName =  stColumns.nextToken();
		                periodId =  Integer.parseInt(stColumns.nextToken());
		                periodName =  stColumns.nextToken();
		                frecuencId =  Integer.parseInt(stColumns.nextToken());
		                frecuencName =  stColumns.nextToken();

		                Porciento=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                Balance=Integer.parseInt(stColumns.nextToken().split("\\.")[0]);
		                
		                headers.add(new DOM_ClientesCaidaResponse(Id, typeId, typeName, claseId, claseName, periodId, periodName, frecuencId, frecuencName, Porciento, Balance));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing getClientesInfoCaida: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }
		
		//ClienteInfoBono

		public ArrayList<DOM_ClientesBonoResponse> getClientesInfoBono(String raw) {
			 int Id;
		      int bonoId;
		      int Divisible;
		      
		      int Factor;
		      int porcientoBanca;
		      

		        // Five integer columns parsed without cutting at '.', so a value like '10.00'
		        // fails Integer.parseInt and that line is dropped while the others are kept.
		        ArrayList<DOM_ClientesBonoResponse> headers= new ArrayList<DOM_ClientesBonoResponse>();
		        StringTokenizer stLines = new StringTokenizer(raw, "\r\n");
		        while(stLines.hasMoreTokens()) {
		            try {
		                StringTokenizer stColumns = new StringTokenizer(stLines.nextToken(), "|");
		                
		                Id =  Integer.parseInt(stColumns.nextToken());
		                bonoId =  Integer.parseInt(stColumns.nextToken());
		                Divisible =  Integer.parseInt(stColumns.nextToken());
		                Factor =  Integer.parseInt(stColumns.nextToken());
		                porcientoBanca=Integer.parseInt(stColumns.nextToken());

		                headers.add(new DOM_ClientesBonoResponse(Id, bonoId, Divisible, Factor, porcientoBanca));
		            } catch(Exception e) {
		                Log.e(TAG, "Error while parsing getClientesInfoBono: " + e + "\nraw:" + raw);
		            }
		        }
		        return headers;
		    }


}
