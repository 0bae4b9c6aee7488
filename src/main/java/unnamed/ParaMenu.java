package unnamed;

import javax.microedition.lcdui.Display;

public final class ParaMenu {

    private AppController controller;
    private MenuController screen;

    /**
     * Initializes and loads the menus (full Sipara and sub-Sipara lists)
     */
    public ParaMenu(AppController controller) {
        this.controller = controller;
        screen = new MenuController(controller.app, getRootMenu(), this);
    }

    /**
     * Build Main Menu
     */
    private final MenuNode buildRootMenu() {
        return new MenuNode("Par Sipara")
                .addChild(new ListEntry("Al Fatihah", 0))
                .addChild(buildGroup(1, 6))
                .addChild(buildGroup(7, 12))
                .addChild(buildGroup(13, 17))
                .addChild(buildGroup(18, 24))
                .addChild(buildGroup(25, 30));
    }

    private final MenuNode getRootMenu() {
        return buildRootMenu();
    }

    /**
     * Build a menu of the Siparas from a to b inclusive
     */
    private final MenuNode buildGroup(int a, int b) {
        MenuNode menu = new MenuNode("De " + a + " à " + b);
        for (int i = a; i <= b; ++i) {
            menu.addChild(buildSipara(i));
        }
        return menu;
    }

    /**
     * Build the menu of the four quarters of a Sipara
     */
    private final MenuNode buildSipara(int sipara) {
        MenuNode menu = new MenuNode("Sipara " + sipara);
        for (int i = 0; i < 4; ++i) {
            menu.addChild(new ListEntry("Quart " + (i + 1), sipara * 4 + i));
        }
        return menu;
    }

    /**
     * Render an integer as String
     */
    public static final String formatNumber(int number) {
        return number + "";
    }

    public final void openQuarter(ListEntry entry) {
        if (entry == null) {
            controller.showReader();
            return;
        }

        controller.openAt(entry.position, 0);
    }

    public final void show() {
        Display.getDisplay(controller.app).setCurrent(screen.getCurrentList());
    }

    public static final int parseNumber(String str) {
        return Integer.parseInt(str);
    }
}
