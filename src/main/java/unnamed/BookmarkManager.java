/*
 * Stores named reading positions in one record store and offers three screens for them: a list to
 * open a bookmark, a list to delete one, and a form to name a new one. Each record holds one
 * writeUTF string of the form name[-]quarter[-]position. Record 1 is the autosave slot: autoSave
 * rewrites it, restoreLast reads it at startup, and deleteRecord refuses it. Every store operation
 * opens and closes the store itself, so no handle is held between calls.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class BookmarkManager implements CommandListener {

    private List bookmarkList;
    private List deleteList;
    public Form nameForm;
    private TextField nameField;
    private Command selectCommand;
    private Command backCommand;
    private Command deleteCommand;

    private AppController controller;

    public BookmarkManager(AppController controller) {
        this.controller = controller;

        selectCommand = new Command(Strings.getMessage(Strings.SELECT), Command.OK, 1);
        backCommand = new Command(Strings.getMessage(Strings.BACK), Command.BACK, 1);
        deleteCommand = new Command(Strings.getMessage(Strings.DELETE), Command.ITEM, 2);

        bookmarkList = new List(Strings.getMessage(Strings.BOOKMARK), Choice.IMPLICIT, new String[0], null);
        bookmarkList.addCommand(selectCommand);
        bookmarkList.addCommand(backCommand);
        bookmarkList.setCommandListener(this);

        deleteList = new List(Strings.getMessage(Strings.DELETE), Choice.IMPLICIT, new String[0], null);
        deleteList.addCommand(deleteCommand);
        deleteList.addCommand(backCommand);
        deleteList.setCommandListener(this);

        nameForm = new Form(Strings.getMessage(Strings.SAVE));
        // Accepts up to 20 characters of any kind, and its text becomes the bookmark name when the
        // form is confirmed.
        nameField = new TextField(Strings.getMessage(Strings.NAME), "", 20, TextField.ANY);
        nameForm.append(nameField);
        nameForm.addCommand(selectCommand);
        nameForm.addCommand(backCommand);
        nameForm.setCommandListener(this);
    }

    /**
     * Each getter rebuilds its list from the store before returning it, so the entries reflect the
     * latest saves and deletions.
     */
    public final List getBookmarkList() {
        fillList(bookmarkList);
        return bookmarkList;
    }

    public final List getDeleteList() {
        fillList(deleteList);
        return deleteList;
    }

    public final void commandAction(Command command, Displayable display) {
        // The back command is shared by all three screens and is checked before the display, so it
        // returns to the reader from any of them.
        if (command == backCommand) {
            controller.showReader();
            return;
        }

        if (display == bookmarkList) {
            if (command == selectCommand || command == List.SELECT_COMMAND) {
                // Entries read "id-name", so the record id is the text before the first dash. For
                // example, "7-Home" gives 7; a dash inside the name does not matter because only
                // the first one is used.
                String bookmarkName = bookmarkList.getString(bookmarkList.getSelectedIndex());
                restoreBookmark(Integer.parseInt(bookmarkName.substring(0, bookmarkName.indexOf("-"))));
            }
        } else if (display == deleteList) {
            if (command == deleteCommand || command == List.SELECT_COMMAND) {
                String bookmarkName = deleteList.getString(deleteList.getSelectedIndex());
                deleteRecord(Integer.parseInt(bookmarkName.substring(0, bookmarkName.indexOf("-"))));
                // Refilling at once removes the deleted entry while the delete list stays on
                // screen.
                fillList(deleteList);
            }
        } else if (display == nameForm) {
            if (command == selectCommand || command == List.SELECT_COMMAND) {
                // The reader's current quarter and page start are captured here; saveBookmark then
                // switches back to the reader.
                saveBookmark(nameField.getString(),
                        controller.getCurrentQuarter(),
                        controller.getCurrentPosition());
            } else {
                System.out.println("unknown display");
            }
        } else {
            if (command == deleteCommand) {
            } else {
                System.out.println("unknown command");
            }
        }
    }

    /**
     * Fill a list with content from RMS
     * @param list List to fill with "id-name" entries
     */
    private final void fillList(List list) {
        // Clearing first keeps entries from being duplicated when the same list is filled again.
        while (list.size() > 0) {
            list.delete(0);
        }
        try {
            RecordStore recordStore = RecordStore.openRecordStore("MobileQuran", true);
            // With no filter or comparator, every record is visited in an order the store chooses.
            RecordEnumeration re = recordStore.enumerateRecords(null, null, true);

            while (re.hasNextElement()) {
                int recordId = re.nextRecordId();
                byte[] data = recordStore.getRecord(recordId);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    String str = dis.readUTF();
                    // A record without the [-] separator makes substring throw, and the empty
                    // catch below skips that record.
                    int position = str.indexOf("[-]");
                    String name = str.substring(0, position);
                    // Inserting at index 0 places each entry above the earlier ones, so the list
                    // shows records in reverse enumeration order.
                    list.insert(0, recordId + "-" + name, null);

                } catch (Exception e) {
                }
            }
            recordStore.closeRecordStore();

        } catch (Exception ex) {
            Log.error(this.getClass().getName(), ex);
        }
    }

    /**
     * Save infos to RMS
     * @param name Serialized bookmark
     */
    private final void saveRecord(String name) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("MobileQuran", true);
            // on cree une sequence de donnees en memoire
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // on cree un flux de donnees virtuel avec une methode (writeUTF)
            // qui permet d'ecrire la chaine directement dans la sequence d'octet
            DataOutputStream dos = new DataOutputStream(baos);
            // ecriture de la chaine de string dans le flux de donnees
            dos.writeUTF(name);
            // enregistrement dans la RecordStore de la sequence d'octet
            byte[] data = baos.toByteArray();
            // addRecord assigns the record id, which later appears before the dash in both lists.
            recordStore.addRecord(data, 0, data.length);
            recordStore.closeRecordStore();

        } catch (Exception ex) {
            Log.error(this.getClass().getName(), ex);
        }
    }

    /**
     * Delete a bookmark from RMS
     * @param recordId Bookmark identifier
     */
    private final void deleteRecord(int recordId) {
        // Id 1 is the autosave record that restoreLast reads, so it is never deleted.
        if (recordId == 1) {
            return;
        }
        try {
            RecordStore recordStore = RecordStore.openRecordStore("MobileQuran", true);
            recordStore.deleteRecord(recordId);
            recordStore.closeRecordStore();

        } catch (Exception ex) {
            Log.error(this.getClass().getName(), ex);
        }
    }

    private final void updateRecord(int recordId, String name) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("MobileQuran", true);
            // on cree une sequence de donnees en memoire
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // on cree un flux de donnees virtuel avec une methode (writeUTF)
            // qui permet d'ecrire la chaine directement dans la sequence d'octet
            DataOutputStream dos = new DataOutputStream(baos);
            // ecriture de la chaine de string dans le flux de donnees
            dos.writeUTF(name);
            // enregistrement dans la RecordStore de la sequence d'octet
            byte[] data = baos.toByteArray();
            recordStore.setRecord(1, data, 0, data.length);
            System.out.println("Update record " + name + " id:" + recordId);
            recordStore.closeRecordStore();

        } catch (Exception ex) {
            Log.error(this.getClass().getName(), ex);
        }
    }

    private final String readRecord(int recordId) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("MobileQuran", true);
            // If the store has no records, a Default bookmark at quarter 0, position 0 is saved
            // first and the store is reopened, so the read below finds a record. That save also
            // switches the display to the reader.
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                saveBookmark("Default", 0, 0);
                recordStore = RecordStore.openRecordStore("MobileQuran", true);
            }

            byte[] bytes = recordStore.getRecord(recordId);
            recordStore.closeRecordStore();

            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            return dis.readUTF();

        } catch (Exception ex) {
            Log.error(this.getClass().getName(), ex);
        }
        // Any exception is logged and null is returned instead of the string.
        return null;
    }

    private final void restoreBookmark(int recordId) {
        String read = readRecord(recordId);

        // parse "xxx[-]yyy[-]zzz"
        int i = read.indexOf("[-]");
        // Trace: for "Home[-]12[-]340", i is 4 and the search from 7 gives j = 9, so quarter is
        // "12" and position is "340".
        int j = read.indexOf("[-]", i + 3);
        String quarter = read.substring(i + 3, j);
        String position = read.substring(j + 3, read.length());

        // launch book at quarter+position
        controller.openAt(Integer.parseInt(quarter), Integer.parseInt(position));
    }

    /**
     * Save a named bookmark
     * @param name Bookmark name
     * @param quarter Quarter in Quran
     * @param position Position in the quarter's text
     */
    private final void saveBookmark(String name, int quarter, int position) {
        // The fields are joined in the order restoreBookmark parses them: name, quarter, position.
        saveRecord(name + "[-]" + quarter + "[-]" + position);
        controller.showReader();
    }

    private final void updateBookmark(int recordId, String name, int quarter, int position) {
        updateRecord(recordId, name + "[-]" + quarter + "[-]" + position);
    }

    /**
     * Restore last recorded bookmark
     */
    public final void restoreLast() {
        // Any exception, including a null record or a malformed number, falls back to opening
        // quarter 0 at position 0.
        try {
            restoreBookmark(1);
        } catch (Exception ex) {
            ex.printStackTrace();
            controller.openAt(0, 0);
        }
    }

    /**
     * Autosave opened book info
     */
    public final void autoSave() {
        try {
            // Overwrites record 1 with the reader's current quarter and page start under the name
            // AutoSave; failures are only logged or printed.
            updateBookmark(1, "AutoSave", controller.getCurrentQuarter(), controller.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
