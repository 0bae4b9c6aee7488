/*
 * Turns menu groups into implicit LCDUI lists and handles their Select and Back commands, moving
 * down into submenus, back up to parents, or handing a chosen entry to the ParaMenu navigator.
 * Each group's List is built once and cached so that later visits reuse it. The shared cache is
 * also how a command event is traced back to the group that produced the list.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class MenuController implements CommandListener {
	/**
	 * Holds both directions, group to List and List to group, so that commandAction can recover
	 * the group from the Displayable it receives.
	 */
	private Hashtable screenCache = new Hashtable();
	private MIDlet midlet;
	private MenuNode currentGroup;
	private Command selectCommand;
	private Command backCommand;
	private ParaMenu navigator;

	public MenuController(MIDlet midlet, MenuNode group, ParaMenu navigator) {
		this.midlet = midlet;
		this.selectCommand = new Command(Strings.getMessage(Strings.SELECT), Command.ITEM, 1);
		this.backCommand = new Command(Strings.getMessage(Strings.BACK), Command.BACK, 1);
		this.navigator = navigator;
		this.currentGroup = group;
	}

	/**
	 * Records the group as current even when the list comes from the cache, which lets
	 * getCurrentList rebuild the screen the user last saw.
	 */
	public final List buildList(MenuNode group) {
		List list;
		this.currentGroup = group;
		if ((list = (List) this.screenCache.get(group)) == null) {
			list = new List(group.getDisplayTitle(), List.IMPLICIT, group.getChildTitles(), null);
			list.addCommand(this.selectCommand);
			list.addCommand(this.backCommand);
			list.setCommandListener(this);
			this.screenCache.put(group, list);
			this.screenCache.put(list, group);
		}
		return list;
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		List list = (List) displayable;
		MenuNode node = findGroup(list);
		// Back at the top-level group has no parent to show, so it calls openQuarter with null
		// instead.
		if (cmd == this.backCommand) {
			MenuNode parent = node.parent;
			if (parent != null) {
				Display.getDisplay(this.midlet).setCurrent(buildList(parent));
				return;
			}
			this.navigator.openQuarter((ListEntry) null);
			return;
		}
		int nodeIndex = list.getSelectedIndex();
		MenuNode subMenu;
		// A selected row opens its submenu when it has one; otherwise the row's quarter entry goes
		// to the navigator.
		if ((subMenu = node.getSubMenu(nodeIndex)) != null) {
			Display.getDisplay(this.midlet).setCurrent(buildList(subMenu));
			return;
		}
		this.navigator.openQuarter(node.getQuarter(nodeIndex));
	}

	private final MenuNode findGroup(List list) {
		return (MenuNode) this.screenCache.get(list);
	}

	public final List getCurrentList() {
		return buildList(this.currentGroup);
	}
}
