/*
 * Opens asset files as streams and reports results and problems to a ResultCallback. The
 * constructor picks one of the SdkMagic byte arrays by the running SDK level. postCallback wraps a
 * result in a DispatchRunnable of kind 0, so the callback runs on the supplied executor rather
 * than on the calling thread.
 */
package support;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import speech.dispatch.DispatchExecutor;

public final class AssetFileLoader {
    public boolean loaded = false;
    public final ResultCallback callback;
    public final String name;
    public final Executor executor;
    public final File file;
    public ResourceChunk[] chunks;
    public final byte[] sdkMagic;
    public byte[] pendingBytes;

    public AssetFileLoader(AssetManager assetManager, DispatchExecutor executor, ResultCallback callback, String str, File file) {
        this.executor = executor;
        this.callback = callback;
        this.name = str;
        this.file = file;
        byte[] sdkMagic = null;
        // SDK levels 24 through 33 each map to one array; any other level, older or newer, leaves
        // sdkMagic null, so readers of that field must allow for null.
        switch (Build.VERSION.SDK_INT) {
            case 31:
            case 32:
            case 33:
                sdkMagic = SdkMagic.forSdk31To33;
                break;
            case 30:
            case 29:
            case 28:
                sdkMagic = SdkMagic.forSdk28To30;
                break;
            case 27:
                sdkMagic = SdkMagic.forSdk27;
                break;
            case 26:
                sdkMagic = SdkMagic.forSdk26;
                break;
            case 25:
            case 24:
                sdkMagic = SdkMagic.forSdk24To25;
                break;
        }
        this.sdkMagic = sdkMagic;
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            // openFd only works on assets stored uncompressed in the package, so a compressed
            // asset shows up here as a FileNotFoundException.
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException fileNotFoundException) {
            String message = fileNotFoundException.getMessage();
            // Only a message that mentions compression triggers onAssetCompressed, but every
            // FileNotFoundException yields null, so callers must check for null; other
            // IOExceptions propagate.
            if (message != null && message.contains("compressed")) {
                callback.onAssetCompressed();
            }
            return null;
        }
    }

    public final void postCallback(int i, Serializable payload) {
        // Kind 0 with this loader as target makes DispatchRunnable call back through this loader's
        // callback field.
        executor.execute(new DispatchRunnable(i, 0, this, payload));
    }
}
