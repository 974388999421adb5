/*
 * Menu item with a fixed label that carries one Charm, which the code handling its action reads
 * through getTarget.
 */
package app.config;

import app.armor.Charm;

import javax.swing.JMenuItem;

public final class ExcludeMenuItem
        extends JMenuItem {
    private Charm charm;

    public ExcludeMenuItem(Charm charm) {
        super("\u9664\u5916\u8a2d\u5b9a\u306b\u8ffd\u52a0\u3059\u308b");
        this.charm = charm;
    }

    public final Charm getTarget() {
        return this.charm;
    }
}
