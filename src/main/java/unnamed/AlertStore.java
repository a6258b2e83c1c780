/*
 * Holds the PriceAlert list in one static list shared by the whole process and saves it to the
 * app-private file alert.dat. The file holds a count followed by one record per alert: enabled,
 * code, type, direction, threshold and description. load must read these fields in exactly the
 * order save writes them.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the alerts in memory and persists them between sessions.
 */
public final class AlertStore {
    
    /**
     * Raw list of PriceAlert objects. getAlerts returns this live list, so changes callers make
     * are exactly what save writes.
     */
    private static final List alerts = new ArrayList();

    public static List getAlerts() {
        return alerts;
    }

    public static void save(Context context) {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        FileOutputStream fos = null;
        
        try {
            dos.writeInt(alerts.size());
            
            for(Iterator it = alerts.iterator(); it.hasNext();) {
                PriceAlert alert = (PriceAlert)it.next();
                dos.writeBoolean(alert.isEnabled());
                dos.writeUTF(alert.getCode());
                dos.writeInt(alert.getType());
                dos.writeInt(alert.getDirection());
                dos.writeFloat(alert.getThreshold());
                dos.writeUTF(alert.getDescription());
            }
            // The whole record is built in memory before the file is opened. A failed writeUTF,
            // such as on a string encoding to more than 65535 bytes, therefore leaves the existing
            // file untouched.
            byte buffer[] = baos.toByteArray();           
            baos.close();
            dos.close();
            
            // MODE_PRIVATE replaces the file's previous contents.
            fos = context.openFileOutput("alert.dat", Context.MODE_PRIVATE);
            fos.write(buffer);
            fos.close();
            
        } catch(IOException ioe) {
            // Failures are only printed; the caller gets no result to check.
            ioe.printStackTrace();
        } finally {
            StreamUtils.close(dos);
            StreamUtils.close(baos);
            StreamUtils.close(fos);
        }
    }
    
    public static boolean load(Context context) {               
        
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        FileInputStream fis = null;
        
        try {                        
            fis = context.openFileInput("alert.dat");
            byte buffer[] = StreamUtils.readBytes(fis);
            fis.close();
            
            bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);          
            
            // Cleared only after the file has been read, so a missing file leaves the list as it
            // was. A truncated file, however, leaves only the alerts read before the EOFException.
            alerts.clear();
            
            final int numAlerts = dis.readInt();
            for(int i=0; i<numAlerts; i++) {
                PriceAlert alert = new PriceAlert();
                alert.setEnabled(dis.readBoolean());
                alert.setCode(dis.readUTF());
                alert.setType(dis.readInt());
                alert.setDirection(dis.readInt());
                alert.setThreshold(dis.readFloat());
                alert.setDescription(dis.readUTF());
                alerts.add(alert);
            }
            
        } catch(IOException ioe) {
            // Returned for a missing file (FileNotFoundException) or truncated data.
            return false;            
        } finally {
            StreamUtils.close(bais);
            StreamUtils.close(fis);
        }
        
        return true;
    }
}
