/*
 * Keeps one shared String-to-Object map of settings, which Serializer loads from and saves to a
 * private app file. The single instance reads the map once, in its constructor. add() changes only
 * the in-memory map until save() writes the whole map back. Errors are logged under the
 * config-error tag and not thrown.
 */
package com.dev.tools.net;

import java.util.HashMap;

public class ConfigManager {
    private Serializer serializer;

    private static ConfigManager instance;

    private HashMap<String,Object>   config;


    public static synchronized ConfigManager getInstance(){
        if(instance==null)
            instance=new ConfigManager();
        return instance;
    }
    /**
     * Uses the stored map when the file exists, otherwise an empty one. On an exception the error
     * is logged and an empty map is used.
     */
    private ConfigManager(){
        try {
            this.serializer=Serializer.getInstance();
            if (serializer.exists()) {
                config = serializer.deSerialize();
            } else
                config = new HashMap<String, Object>();
        }catch(Exception e){

            android.util.Log.e("config-error","ERROR: "+e.getMessage());
            config = new HashMap<String, Object>();
        }
    }
    public void add(String key,Object value){
        try {
            config.put(key, value);
        } catch (Exception e) {
            android.util.Log.e("config-error", "ERROR: " + e.getMessage());
        }
    }
    public void save(){
        try{
            serializer.serialize(config);
        }catch(Exception e){
            android.util.Log.e("config-error","ERROR: "+e.getMessage());
        }
    }
    public  Object get(String key){
        if(config==null) return null;
        // Missing keys and keys stored with a null value both return an empty String, so callers
        // get null only when the map itself is null.
        return config.get(key)!=null?config.get(key):"";
    }

}
