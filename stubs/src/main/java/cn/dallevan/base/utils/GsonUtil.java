package cn.dallevan.base.utils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import cn.dallevan.base.gson.annotations.SerializedName;

/**
 * Stand-in for the game SDK framework's Gson helper (its maker's, served by no registry): hands on
 * to Gson, naming each field by the framework's {@link SerializedName}.
 */
public class GsonUtil {
    private static final Gson sGson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            return name != null ? name.value() : field.getName();
        }
    }).create();

    public static Gson gson() {
        return sGson;
    }
}
