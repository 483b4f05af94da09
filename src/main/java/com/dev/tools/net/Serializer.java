/*
 * Reads and writes a String-to-Object HashMap with Java object serialization in the app-private
 * file config.ser. Each public method first calls updateCurrent(), which picks an Activity from
 * Tools: mainActivity first, then initActivity, then loginActivity. That Activity is the Context
 * for the file calls, and if all three are null the one chosen earlier is kept. I/O and
 * class-loading failures are logged and printed, not thrown.
 */
package com.dev.tools.net;

import android.app.Activity;
import android.content.Context;

import com.dev.tools.util.Tools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Serializer {

    private static Serializer instance;

    /**
     * Context for the file calls; it stays null until updateCurrent() finds a non-null activity in
     * Tools.
     */
    private Activity current;

    private String fileName="config.ser";

    public static synchronized Serializer getInstance(){
        if(instance==null)
            instance=new Serializer();
        return instance;
    }
    private Serializer(){}

    private void updateCurrent(){
        if(Tools.mainActivity!=null)
            current=Tools.mainActivity;
        else  if(Tools.initActivity!=null)
            current=Tools.initActivity;
        else if(Tools.loginActivity!=null)
            current=Tools.loginActivity;
    }

    public void serialize(HashMap<String, Object> object){
        this.updateCurrent();
        android.util.Log.d("serializing","about to serialize object");
        FileOutputStream fos=null;
        try{
            // MODE_PRIVATE without MODE_APPEND replaces any existing file, so each save writes the
            // whole map over the old contents.
            fos=this.current.openFileOutput(fileName,Context.MODE_PRIVATE );
            ObjectOutputStream oos=new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
            android.util.Log.d("serialization","Object serialized successfully to " +fileName);
        } catch (IOException e) {
            android.util.Log.e("serialization-error","error: "+e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing fos here covers the case where writing fails before oos.close() runs, so the
            // file stream is still released.
            if(fos!=null) try{ fos.close(); }catch(IOException ignored){}
        }
    }

    public HashMap<String,Object> deSerialize(){
        this.updateCurrent();
        HashMap<String,Object> value=null;
        android.util.Log.d("serializing","about to deserialize object");
        FileInputStream fis=null;
        try {
            fis=this.current.openFileInput(fileName);
            ObjectInputStream ois=new ObjectInputStream(fis);
             value=(HashMap<String,Object> )ois.readObject();
            ois.close();
        } catch (IOException e) {
            android.util.Log.e("deserialization-error","error: "+e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            android.util.Log.e("deserialization-error","error: "+e.getMessage());
            e.printStackTrace();
        } finally {
            if(fis!=null) try{ fis.close(); }catch(IOException ignored){}
        }
        android.util.Log.d("serialization","Object deserialized successfully from " + fileName);
        // A failed read leaves value null, so callers get an empty map instead of null.
        return value!=null?value:new HashMap<String, Object>();
    }
    public boolean exists(){
        this.updateCurrent();
        boolean result=false;
        // getFileStreamPath resolves the name in the app's private files directory, the same place
        // that openFileInput and openFileOutput use.
        java.io.File file = this.current.getFileStreamPath(fileName);
        android.util.Log.d("exists-fileName",this.fileName);
        android.util.Log.d("exists-bool",""+file.exists());
        try {

            result=file.exists();

        }catch(Exception e){
            android.util.Log.e("serializer-exists-error","error: "+e.getMessage());
        }
        return result;
    }




}
