/*
 * Builds URIs and intents that expose a local file to other apps, choosing the form by platform
 * level. From API 24 it asks FileProvider for a content URI under the authority package name plus
 * ".fileProvider" and adds a read grant, plus a write grant when requested. Below 24 it uses a
 * plain file URI.
 */
package com.syvitix.tdxUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider8 {

    public static Uri getUriForFile(Context context, File file){
        if(Build.VERSION.SDK_INT >= 24){
            return getUriForFile24(context, file);
        }else{
            return Uri.fromFile(file);
        }
    }

    @SuppressLint("InlinedApi")
    public static Uri getUriForFile24(Context context, File file){
        PackageManager packageManager = context.getPackageManager();
        // If no provider with that authority is registered, it returns null instead of calling
        // FileProvider.getUriForFile.
        ProviderInfo info = packageManager.resolveContentProvider(context.getPackageName() + ".fileProvider", PackageManager.GET_META_DATA);
        if(info == null){
            return null;
        }else {
            Uri fileUri =FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            return fileUri;
        }
    }

    @SuppressLint("InlinedApi")
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble){
        if(context == null)return;
        if(Build.VERSION.SDK_INT >= 24){
        	Uri fileUri = getUriForFile(context,file);
        	// A null URI leaves the intent's data and type unset, but the grant flags are still
        	// added.
        	if(fileUri != null){
        		intent.setDataAndType(fileUri, type);
        	}

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writeAble){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }else{
            intent.setDataAndType(Uri.fromFile(file), type);
        }

    }

    @SuppressLint("InlinedApi")
    public static void setIntentData(Context context, Intent intent, File file, boolean writeAble){
        if(Build.VERSION.SDK_INT >= 24){
            Uri fileUri = getUriForFile(context,file);
            if(fileUri != null){
                intent.setData(fileUri);
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writeAble){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }else{
            intent.setData(Uri.fromFile(file));
        }
    }
}
