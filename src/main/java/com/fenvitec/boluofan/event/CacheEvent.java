/*
 * Groups cache messages as nested types: disk get and put requests keyed by a string, a
 * chapter-state check by key, and paired get and update messages for the main and feed screens
 * that carry a type string and, for updates, untyped data.
 */
package com.fenvitec.boluofan.event;

import android.graphics.Bitmap;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class CacheEvent {


    public static class DiskGetEvent{

        /**
         * Only the key is set here; bitmap stays null until a receiver assigns the public field.
         */
        public DiskGetEvent(String key){
            this.key = key;
        }
        public String key;
        public Bitmap bitmap;
    }

    public static class DiskPutEvent{

        public DiskPutEvent(String key,Bitmap bitmap){
            this.key = key;
            this.bitmap = bitmap;
        }
        public String key;
        public Bitmap bitmap;
    }

    //check comic chapter state
    public static class CheckComicState{
        public CheckComicState(String key){
            this.key =key;
        }
        public String key;
    }

    //update itemView recommend comic
    public static class MainCacheEvent{
        public String type;
        /**
         * Declared as Object, so a receiver must cast it according to type.
         */
        public Object data;

        public MainCacheEvent(String type,Object data){
            this.type =type;
            this.data = data;
        }
    }

    //get cache data
    public static class MainGetCacheEvent{
        public String type;

        public MainGetCacheEvent(String type){
            this.type =type;

        }
    }

    //update itemView Feed
    public static class FeedCacheEvent{
        public String type;
        public Object data;

        public FeedCacheEvent(String type,Object data){
            this.type =type;
            this.data = data;
        }
    }

    //get cache data
    public static class FeedGetCacheEvent{
        public String type;

        public FeedGetCacheEvent(String type){
            this.type =type;
        }
    }
}
