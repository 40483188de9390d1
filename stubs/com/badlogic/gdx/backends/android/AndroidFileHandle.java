// Stand-in for libGDX's Android backend class com.badlogic.gdx.backends.android.AndroidFileHandle:
// an internal file is an entry of the app's assets (read through AssetManager); other types behave
// as gdx's FileHandle does, local ones resolved under the app's files directory.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike libGDX's class, list() and isDirectory() are not overridden, so for an internal file they
 * consult the plain file path instead of the assets.
 */
public class AndroidFileHandle extends FileHandle {

    private final AssetManager assets;
    private final String localPath;

    AndroidFileHandle(AssetManager assets, String fileName, FileType type, String localPath) {
        super(fileName.replace('\\', '/'), type);
        this.assets = assets;
        this.localPath = localPath;
    }

    @Override
    public File file() {
        if (type == FileType.Local) {
            return new File(localPath, file.getPath());
        }
        return super.file();
    }

    @Override
    public InputStream read() {
        if (type == FileType.Internal) {
            try {
                return assets.open(path());
            } catch (IOException ex) {
                throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
            }
        }
        return super.read();
    }

    @Override
    public boolean exists() {
        if (type == FileType.Internal) {
            try {
                assets.open(path()).close();
                return true;
            } catch (IOException ex) {
                try {
                    return assets.list(path()).length > 0;
                } catch (IOException ignored) {
                    return false;
                }
            }
        }
        return super.exists();
    }

    @Override
    public long length() {
        if (type == FileType.Internal) {
            try (AssetFileDescriptor descriptor = assets.openFd(path())) {
                return descriptor.getLength();
            } catch (IOException ex) {
                // Compressed entries have no descriptor: count the bytes instead.
                try (InputStream input = read()) {
                    long length = 0;
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        length += count;
                    }
                    return length;
                } catch (IOException | GdxRuntimeException ignored) {
                    return 0;
                }
            }
        }
        return super.length();
    }

    @Override
    public FileHandle child(String name) {
        String path = file.getPath().length() == 0 ? name : path() + "/" + name;
        return new AndroidFileHandle(assets, path, type, localPath);
    }

    @Override
    public FileHandle sibling(String name) {
        if (file.getPath().length() == 0) {
            throw new GdxRuntimeException("Cannot get the sibling of the root.");
        }
        String parent = file.getParent();
        return new AndroidFileHandle(assets, parent == null ? name : parent + "/" + name, type, localPath);
    }

    @Override
    public FileHandle parent() {
        String parent = file.getParent();
        // A handle with no parent directory gets an empty path for every type, whereas libGDX
        // gives an absolute handle the root, /.
        return new AndroidFileHandle(assets, parent == null ? "" : parent, type, localPath);
    }
}
