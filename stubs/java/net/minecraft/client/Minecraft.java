// Stand-in for Minecraft's client: the window, the font and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(427, 240);
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("screen: closed");
        } else {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
            System.out.println("screen: " + screen.getTitle().getString());
        }
    }

    /** Runs the task on the client thread, which is the caller's in the stand-in game. */
    public void execute(Runnable task) {
        task.run();
    }
}
