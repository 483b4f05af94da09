/*
 * Holds one customer's settings record: ids, amounts, rates, status codes, flags, and warning,
 * access and version strings. The constructor fills 28 of the 32 fields, while SETT_Available,
 * SETT_Balance, SETT_Sold and SETT_Percent start at zero and get values only through their
 * setters. Most fields have a getter and setter pair. The warning, access, SETT_EsnId and version
 * strings, SETT_Is_Negative and the three mix values have getters only, so they are fixed at
 * construction.
 */
package com.dev.tools.response;

public class Customer {
    /**
     * These are the integer fields. SETT_Available, SETT_Balance and SETT_Sold are not constructor
     * arguments and stay 0 until their setters run. mix_StatusId has no SETT_ prefix but is set
     * and read like its neighbours.
     */
    private int     SETT_Id                 , SETT_Type_Id      , SETT_Product_default      , SETT_AvoidTicketTime ,
                    SETT_Rate               , SETT_Reccharge_percent     ,
                    SETT_AmountEach         , SETT_AmountBono   , SETT_Category_Id      , SETT_Dominicana , SETT_Deporte                 ,
                    SETT_Estado             , SETT_SGMas        , SETT_Available        , SETT_Balance ,
                    SETT_Sold               ,SETT_mix_Numbers    ,SETT_mix_Amount_max,mix_StatusId;
    /**
     * SETT_AmountCredit is the only double passed to the constructor; SETT_Percent is set only by
     * setSETT_Percent and reads 0.0 until then.
     */
    private double  SETT_Percent            ,SETT_AmountCredit;
    private boolean SETT_Is_Bono            , SETT_Is_Credit    ,SETT_Is_Recharge       ,      SETT_Is_Negative;
    /**
     * Of these strings, only SETT_Name and SETT_AditionalMessage have setters; the rest keep the
     * values given to the constructor.
     */
    private String  SETT_Name               , SETT_AditionalMessage         ,grlWarning,cusWarning,SETT_Access,SETT_EsnId,SETT_Version_name;


    /**
     * Takes 28 positional arguments in an order unlike the field declarations. SETT_Name comes
     * second, and the double SETT_AmountCredit sits between SETT_AmountBono and SETT_Is_Credit.
     * Neighbouring arguments of the same type, such as cusWarning and grlWarning or
     * SETT_Dominicana and SETT_Deporte, swap silently if passed in the wrong order, because the
     * compiler cannot tell them apart.
     */
    public Customer(int SETT_Id, String SETT_Name, int SETT_Type_Id, int SETT_Product_default, String SETT_AditionalMessage, int SETT_AvoidTicketTime, boolean SETT_Is_Bono, int SETT_AmountEach, int SETT_AmountBono, double SETT_AmountCredit, boolean SETT_Is_Credit, int SETT_Rate, boolean SETT_Is_Recharge, int SETT_Reccharge_percent, int SETT_Category_Id, int SETT_Dominicana, int SETT_Deporte, int SETT_Estado, int SETT_SGMas, boolean SETT_Is_Negative, String cusWarning, String grlWarning, String SETT_Access, String SETT_EsnId, String SETT_Version_name,int SETT_mix_Numbers,int SETT_mix_Amount_max,int mix_StatusId) {
        // Each line makes two assignments, and each pairs a field with the argument of the same
        // name, so the mapping follows names and not argument order.
        this.SETT_Id                    = SETT_Id               ;this.SETT_Name                  = SETT_Name             ;
        this.SETT_Type_Id               = SETT_Type_Id          ;this.SETT_Product_default       = SETT_Product_default  ;
        this.SETT_AditionalMessage       = SETT_AditionalMessage ;this.SETT_AvoidTicketTime       = SETT_AvoidTicketTime  ;
        this.SETT_Is_Bono               =SETT_Is_Bono           ; this.SETT_AmountEach           =SETT_AmountEach        ;
        this.SETT_AmountBono            =SETT_AmountBono        ; this.SETT_AmountCredit         =SETT_AmountCredit      ;
        this.SETT_Is_Credit             =SETT_Is_Credit         ; this.SETT_Rate                 = SETT_Rate             ;
        this.SETT_Is_Recharge           =SETT_Is_Recharge       ;  this.SETT_Reccharge_percent   =SETT_Reccharge_percent    ;
        this.SETT_Category_Id           =SETT_Category_Id       ;  this.SETT_Dominicana          = SETT_Dominicana      ;
        this.SETT_Deporte              =SETT_Deporte            ;  this.SETT_Estado              =SETT_Estado          ;
        this.SETT_SGMas                 = SETT_SGMas            ;this.SETT_Is_Negative           =SETT_Is_Negative      ;
        this.cusWarning                  =cusWarning             ;
        this.grlWarning                 = grlWarning             ;this.SETT_Access        =SETT_Access    ;
        this.SETT_EsnId                = SETT_EsnId             ;this.SETT_Version_name             = SETT_Version_name    ;
        this.SETT_mix_Numbers           = SETT_mix_Numbers        ;this.SETT_mix_Amount_max          = SETT_mix_Amount_max      ;
        this.mix_StatusId               = mix_StatusId              ;
    }

    /**
     * Accessors are declared as one-line get/set pairs; each reads or replaces its field with no
     * validation, so any int, including a negative one, is stored as given.
     */
    public int getSETT_Id()                             { return SETT_Id                 ; }
    public void setSETT_Id(int SETT_Id)                 { this.SETT_Id                 = SETT_Id; }
    public String getSETT_Name()                        { return SETT_Name               ; }
    public void setSETT_Name(String SETT_Name)          { this.SETT_Name               = SETT_Name; }
    public int getSETT_Type_Id()                        { return SETT_Type_Id            ; }
    public void setSETT_Type_Id(int SETT_Type_Id)       { this.SETT_Type_Id            = SETT_Type_Id; }

    public int getSETT_Product_default()                                        { return SETT_Product_default            ; }
    public void setSETT_Product_default(int SETT_Product_default)               { this.SETT_Product_default            = SETT_Product_default; }
    public String getSETT_AditionalMessage()                                     { return SETT_AditionalMessage            ; }
    /**
     * Despite its name, this is the setter for SETT_AditionalMessage; no setSETT_AditionalMessage
     * exists, so code that updates the message must call setType.
     */
    public void setType(String SETT_AditionalMessage)                             { this.SETT_AditionalMessage            = SETT_AditionalMessage; }
    public int getSETT_AvoidTicketTime()           { return SETT_AvoidTicketTime   ; }
    public void setSETT_AvoidTicketTime(int SETT_AvoidTicketTime) { this.SETT_AvoidTicketTime   = SETT_AvoidTicketTime; }

    public boolean getSETT_Is_Bono()                        { return SETT_Is_Bono   ; }
    public void setSETT_Is_Bono(boolean SETT_Is_Bono)       { this.SETT_Is_Bono    = SETT_Is_Bono; }
    public int getSETT_AmountEach()                         { return SETT_AmountEach            ; }
    public void setSETT_AmountEach(int SETT_AmountEach)     { this.SETT_AmountEach            = SETT_AmountEach; }
    public int getSETT_AmountBono()                         { return SETT_AmountBono        ; }
    public void setSETT_AmountBono(int SETT_AmountBono)     { this.SETT_AmountBono        = SETT_AmountBono; }
    /**
     * getSETT_AmountCredit returns a double while the other amount getters return int, so sums
     * that mix them are computed in double arithmetic.
     */
    public double getSETT_AmountCredit()                    { return SETT_AmountCredit       ; }
    public void setSETT_AmountCredit(double SETT_AmountCredit)     { this.SETT_AmountCredit       = SETT_AmountCredit; }
    public boolean  getSETT_Is_Credit()                         { return SETT_Is_Credit       ; }
    public void setSETT_Is_Credit(boolean SETT_Is_Credit)      { this.SETT_Is_Credit       = SETT_Is_Credit; }

    public int getSETT_Rate()                         { return SETT_Rate        ; }
    public void setSETT_Rate(int SETT_Rate)           { this.SETT_Rate        = SETT_Rate; }
    public boolean getSETT_Is_Recharge()                    { return SETT_Is_Recharge       ; }
    public void setSETT_Is_Recharge(boolean SETT_Is_Recharge)  { this.SETT_Is_Recharge       = SETT_Is_Recharge; }
    public int getSETT_Reccharge_percent()                       { return SETT_Reccharge_percent   ; }
    public void setSETT_Reccharge_percent(int SETT_Reccharge_percent) { this.SETT_Reccharge_percent   = SETT_Reccharge_percent; }
    public int  getSETT_Category_Id()                           { return SETT_Category_Id      ; }
    public void setSETT_Category_Id(int SETT_Category_Id)      { this.SETT_Category_Id           =SETT_Category_Id; }

    /**
     * SETT_Dominicana, SETT_Deporte, SETT_Estado and SETT_SGMas are plain ints stored as given;
     * nothing here limits them to particular codes.
     */
    public int getSETT_Dominicana()                            { return SETT_Dominicana             ; }
    public void setSETT_Dominicana(int SETT_Dominicana)        { this.SETT_Dominicana               =SETT_Dominicana             ; }

    public int getSETT_Deporte()                        { return SETT_Deporte              ; }
    public void setSETT_Deporte(int SETT_Deporte)       { this.SETT_Deporte               =SETT_Deporte              ; }

    public int getSETT_Estado()                        { return SETT_Estado              ; }
    public void setSETT_Estado(int SETT_Estado)       { this.SETT_Estado               =SETT_Estado              ; }
    public int getSETT_SGMas()                         { return SETT_SGMas                 ; }
    public void setSETT_SGMas(int SETT_SGMas)          { this.SETT_SGMas                   =SETT_SGMas                 ; }
    public int getSETT_Available()                          { return SETT_Available           ; }
    public void setSETT_Available(int SETT_Available)       { this.SETT_Available               =SETT_Available           ; }
    public int getSETT_Balance()                              { return SETT_Balance             ; }
    public void setSETT_Balance(int SETT_Balance)             { this.SETT_Balance               =SETT_Balance             ; }
    public int getSETT_Sold()                                { return SETT_Sold                ; }
    public void setSETT_Sold(int SETT_Sold)                  { this.SETT_Sold                  = SETT_Sold               ; }
    public double getSETT_Percent()                                { return SETT_Percent                ; }
    public void setSETT_Percent(double SETT_Percent)               { this.SETT_Percent               = SETT_Percent            ; }

    /**
     * SETT_Is_Negative has no setter, so the only way to change it is to build a new Customer.
     */
    public  boolean getSETT_Is_Negative()                          { return SETT_Is_Negative             ; }

    /**
     * These five String getters return the references passed to the constructor, so each is null
     * whenever the caller passed null.
     */
    public String getcusWarning()                              { return cusWarning                ; }
    public String getgrlWarning()                               { return grlWarning             ; }
    public String getSETT_Access()                               { return SETT_Access          ; }
    public  String getSETT_EsnId()                               { return SETT_EsnId          ; }
    public  String getSETT_Version_name()                              { return this.SETT_Version_name         ; }

    /**
     * These getter names drop the SETT_ prefix and use Mix_Status for mix_StatusId, so a search by
     * field name will not find them; none of the three has a setter.
     */
    public  int getMix_Numbers()                            { return this.SETT_mix_Numbers      ; }
    public  int getMix_Amount_max()                         { return this.SETT_mix_Amount_max    ; }
    public  int getMix_Status()                              { return this.mix_StatusId          ; }

}
