/*
 * Appends timestamped messages to a log file named from the current year, month and day, opened in
 * append mode with auto-flush. write() always calls setupFile(), which opens a new file when the
 * date differs from the cached day, month and year fields. getWriter() calls setupFile() only
 * while no writer exists, and returns a fresh standard-output writer if the file still cannot be
 * opened.
 */
package com.dev.tools.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;

public class Log {

    private Log() {
    }

    private static Calendar cal = Calendar.getInstance();


    private static int day;

    private static int month;

    private static int year;

    private static PrintWriter writer;

    public static PrintWriter getWriter(){
        if(Log.writer==null ){
            setupFile();
            if(Log.writer==null ){
                return new PrintWriter(System.out);
            }
        }
        return Log.writer;
    }
    private static void setupFile(){
        cal.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so +1 keeps the cached month and the file name 1-based;
        // month and day are written without zero padding.
        if(writer==null||Log.day!=cal.get(Calendar.DATE)||Log.month!=cal.get(Calendar.MONTH)+1||Log.year!=cal.get(Calendar.YEAR)){
            Log.day=cal.get( Calendar.DATE );
            Log.month=cal.get(Calendar.MONTH)+1;
            Log.year=cal.get(Calendar.YEAR);
            try {
                Log.writer=new PrintWriter( new FileWriter("log-"+cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+Log.cal.get(Calendar.DATE)+".log",true), true);
            } catch (IOException e) {
                System.err.println("Error while creating file");
                e.printStackTrace();
            }
        }
    }
    public static void write(String msg){
        setupFile();
        Log.writer.println(new Date()+" : "+msg);
    }
}
