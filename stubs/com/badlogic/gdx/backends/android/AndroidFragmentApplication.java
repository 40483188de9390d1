// Stand-in for libGDX's Android backend class com.badlogic.gdx.backends.android.AndroidFragmentApplication
// (gdx-backend-android), whose OpenGL surface and native libraries cannot run under Robolectric.
// It is an androidx Fragment that hosts one ApplicationListener on the main looper: create once the
// view has a size, then render each frame with its delta, touches on the view forwarded to
// Gdx.input's input processor. Graphics and audio come from gdx's headless mocks, so no GPU is touched
// (Gdx.gl stays null).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;

public class AndroidFragmentApplication extends Fragment implements Application {

    /**
     * Implemented by the hosting activity; exit() is forwarded to it.
     */
    public interface Callbacks {
        void exit();
    }

    /** Frame interval on the main looper, about 60 frames a second. */
    static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Array<Runnable> runnables = new Array<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();

    private ApplicationListener listener;
    private View view;
    private AndroidGraphics graphics;
    private AndroidInput input;
    private Audio audio;
    private Files files;
    private int logLevel = LOG_INFO;
    private ApplicationLogger applicationLogger;

    private boolean created;
    private boolean running;
    private long lastFrameTime;
    private int lastWidth;
    private int lastHeight;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            doFrame();
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    /**
     * Builds the view the listener runs in and makes this fragment the current Gdx application.
     */
    public View initializeForView(ApplicationListener listener) {
        if (this.listener != null && created) {
            this.listener.dispose();
        }
        this.listener = listener;
        created = false;
        lastWidth = 0;
        lastHeight = 0;

        view = new View(requireActivity());
        view.setBackgroundColor(0xff000000);
        view.setClickable(true);
        view.setOnTouchListener((v, event) -> onTouch(event));

        graphics = new AndroidGraphics(view);
        input = new AndroidInput();
        audio = new MockAudio();
        files = new AndroidFiles(requireActivity().getAssets(), requireActivity().getFilesDir().getAbsolutePath());
        setGlobals();
        return view;
    }

    private void setGlobals() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        // Gdx.net stays null here, whereas gdx's Android backend sets a network implementation.
        Gdx.net = null;
        // No OpenGL context exists: drawing code is expected to check Gdx.gl.
        Gdx.gl = null;
        Gdx.gl20 = null;
        Gdx.gl30 = null;
    }

    private boolean onTouch(MotionEvent event) {
        if (!created) {
            return true;
        }
        // Touches reach the input processor at once, on the main thread inside the view's touch
        // listener, whereas gdx's Android input queues them and hands them over before the next
        // render. Touches before create, or with no processor set, are still consumed.
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (processor == null) {
            return true;
        }
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, Input.Buttons.LEFT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                processor.touchUp(x, y, pointer, Input.Buttons.LEFT);
                break;
            case MotionEvent.ACTION_CANCEL:
                processor.touchCancelled(x, y, pointer, Input.Buttons.LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void doFrame() {
        if (listener == null || view == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        int width = view.getWidth();
        int height = view.getHeight();
        if (!created) {
            // The listener is created once the view has been laid out, so it can read its size.
            if (width <= 0 || height <= 0) {
                return;
            }
            setGlobals();
            created = true;
            lastFrameTime = now;
            listener.create();
            listener.resize(width, height);
            lastWidth = width;
            lastHeight = height;
            return;
        }
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            listener.resize(width, height);
        }
        graphics.setDeltaTime((now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        executeRunnables();
        listener.render();
        graphics.frameRendered();
    }

    private void executeRunnables() {
        Array<Runnable> toRun;
        synchronized (runnables) {
            if (runnables.size == 0) {
                return;
            }
            toRun = new Array<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        setGlobals();
        if (created) {
            lastFrameTime = SystemClock.uptimeMillis();
            synchronized (lifecycleListeners) {
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.resume();
                }
            }
            listener.resume();
        }
        if (!running) {
            running = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    @Override
    public void onPause() {
        running = false;
        handler.removeCallbacks(frame);
        if (listener != null && created) {
            synchronized (lifecycleListeners) {
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.pause();
                }
            }
            listener.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        running = false;
        handler.removeCallbacks(frame);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (listener != null && created) {
            synchronized (lifecycleListeners) {
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.dispose();
                }
            }
            listener.dispose();
        }
        created = false;
        listener = null;
        super.onDestroy();
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        // gdx's Android backend returns a working Net, Preferences backed by SharedPreferences,
        // and a Clipboard from these three getters; here each throws, so code that calls them
        // fails under test.
        throw new UnsupportedOperationException("No network in this stand-in");
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) {
            if (applicationLogger != null) {
                applicationLogger.log(tag, message);
            } else {
                Log.i(tag, message);
            }
        }
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) {
            if (applicationLogger != null) {
                applicationLogger.log(tag, message, exception);
            } else {
                Log.i(tag, message, exception);
            }
        }
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) {
            if (applicationLogger != null) {
                applicationLogger.error(tag, message);
            } else {
                Log.e(tag, message);
            }
        }
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) {
            if (applicationLogger != null) {
                applicationLogger.error(tag, message, exception);
            } else {
                Log.e(tag, message, exception);
            }
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) {
            if (applicationLogger != null) {
                applicationLogger.debug(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) {
            if (applicationLogger != null) {
                applicationLogger.debug(tag, message, exception);
            } else {
                Log.d(tag, message, exception);
            }
        }
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return applicationLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        throw new UnsupportedOperationException("No gdx preferences in this stand-in");
    }

    @Override
    public Clipboard getClipboard() {
        throw new UnsupportedOperationException("No clipboard in this stand-in");
    }

    /**
     * Runs the runnable on the main looper before the next frame is rendered.
     */
    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    /**
     * Hands the exit to the hosting activity when it implements Callbacks.
     */
    @Override
    public void exit() {
        handler.post(() -> {
            Activity activity = getActivity();
            // An activity that does not implement Callbacks silently drops the exit. gdx's
            // fragment instead requires Callbacks from the activity or a parent fragment when
            // attached, and throws otherwise.
            if (activity instanceof Callbacks) {
                ((Callbacks) activity).exit();
            }
        });
    }

    @Override
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(lifecycleListener, true);
        }
    }
}
