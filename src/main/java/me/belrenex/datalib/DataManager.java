/*
 * Holds process-wide settings for the data library: which runner executes tasks asynchronously or
 * inline, an error handler, a debug flag, and a lazily built Gson. The first constructed
 * DataManager registers itself in the static instance, which callers reach through getInstance.
 */
package me.belrenex.datalib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.function.Consumer;

import lombok.NonNull;

@SuppressWarnings("unused")
public class DataManager {


    public static DataManager instance;

    /**
     * Only syncRunner has a default, which runs the task inline on the calling thread; asyncRunner
     * stays null until a constructor assigns it.
     */
    private Consumer<Runnable> asyncRunner, syncRunner = Runnable::run;

    private Consumer<Throwable> errorHandler;
    private Consumer<GsonBuilder> onBuild;
    private Gson gson;
    private static boolean debug = false;


    public DataManager(@NonNull Consumer<Runnable> asyncRunner, @NonNull Consumer<Runnable> syncRunner, Consumer<Throwable> errorHandler, boolean debug) {
        // A second construction prints a message and returns early, so that object keeps field
        // defaults and debug is left unchanged.
        if (instance != null){
            System.out.println("Already an Instance of DataLib");
            return;
        }
        else instance = this;
        this.asyncRunner = asyncRunner;
        this.errorHandler = errorHandler;
        this.syncRunner = syncRunner;
        setDebug(debug);
        disableLoggers();

    }
    public DataManager(@NonNull Consumer<Runnable> asyncRunner, @NonNull Consumer<Runnable> syncRunner, Consumer<Throwable> errorHandler) {
        if (instance != null){
            System.out.println("Already an Instance of DataLib");
            return;
        } else instance = this;
        this.asyncRunner = asyncRunner;
        this.errorHandler = errorHandler;
        this.syncRunner = syncRunner;
        disableLoggers();

    }


    public Consumer<Runnable> getRunner(boolean async) {
        return async ? asyncRunner : syncRunner;
    }

    public static void disableLoggers(){
    }
    public Gson getGson() {
        // Built once on first call; onBuild runs after the null and HTML settings, so it can
        // change them.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            builder.disableHtmlEscaping();
            if (onBuild != null) onBuild.accept(builder);
            gson = builder.create();
        }
        return gson;
    }

    public static DataManager getInstance() {
        return instance;
    }

    public Consumer<Throwable> getErrorHandler() {
        return errorHandler;
    }

    public static boolean isDebug() {

        return debug;
    }

    /**
     * Static, so the value is shared by every instance.
     */
    public static void setDebug(boolean debug) {
        DataManager.debug = debug;
    }
}
