package com.jme3.app;

import android.app.Activity;
import android.os.Bundle;

import com.jme3.input.KeyInput;
import com.jme3.input.TouchInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.KeyTrigger;
import com.jme3.input.controls.TouchListener;
import com.jme3.input.controls.TouchTrigger;
import com.jme3.input.event.TouchEvent;
import com.jme3.system.AppSettings;
import com.jme3.system.android.AndroidConfigChooser;

/**
 * Stand-in for jme3-android's AndroidHarness, which is not served. onCreate creates the
 * application class that appClass names and starts it in jME's normal display context, a window
 * that the machine's OpenGL renders, in place of an Android GL surface; touch and key input reach
 * onTouch through a mapping, Backspace stands for the device's back key and F1 for its menu key. No
 * exit dialog and no EGL config choice.
 */
public class AndroidHarness extends Activity implements TouchListener {

    protected String appClass;
    protected AndroidConfigChooser.ConfigType eglConfigType;
    protected String exitDialogTitle;
    protected String exitDialogMessage;
    protected boolean eglConfigVerboseLogging;
    protected int screenOrientation;
    protected boolean mouseEventsInvertX;
    protected boolean mouseEventsInvertY;
    protected Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            app = (Application) Class.forName(appClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + appClass, e);
        }
        // A landscape phone screen at a phone display's frame rate; there is no sound device.
        AppSettings settings = new AppSettings(true);
        settings.setResolution(800, 480);
        settings.setFrameRate(60);
        settings.setAudioRenderer(null);
        app.setSettings(settings);
        app.start();
        app.enqueue(() -> {
            app.getInputManager().addMapping("TouchInput", new TouchTrigger(TouchInput.ALL));
            app.getInputManager().addListener(this, "TouchInput");
            // A desktop keyboard has no back key: Backspace sends the device's back key.
            app.getInputManager().addMapping("BackKey", new KeyTrigger(KeyInput.KEY_BACK));
            app.getInputManager().addListener((ActionListener) (name, pressed, tpf) -> {
                if (pressed) {
                    TouchEvent back = new TouchEvent(TouchEvent.Type.KEY_DOWN, 0, 0, 0, 0);
                    back.setKeyCode(TouchInput.KEYCODE_BACK);
                    onTouch("TouchInput", back, tpf);
                }
            }, "BackKey");
            // Nor a menu key: F1 hands the device's menu key to the input manager, as a device does.
            app.getInputManager().addMapping("MenuKey", new KeyTrigger(KeyInput.KEY_F1));
            app.getInputManager().addListener((ActionListener) (name, pressed, tpf) -> {
                if (pressed) {
                    TouchEvent menu = new TouchEvent(TouchEvent.Type.KEY_DOWN, 0, 0, 0, 0);
                    menu.setKeyCode(TouchInput.KEYCODE_MENU);
                    app.getInputManager().onTouchEventQueued(menu);
                }
            }, "MenuKey");
            return null;
        });
    }

    @Override
    public void onTouch(String name, TouchEvent event, float tpf) {
    }

    @Override
    protected void onDestroy() {
        app.stop();
        super.onDestroy();
    }
}
