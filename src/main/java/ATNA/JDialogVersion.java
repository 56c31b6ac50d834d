/*
 * Shows a small dialog holding a single "Version" label; callers can hand it a javax.comm port
 * identifier and a PortSerie object through two setters, which only store them in fields.
 */
package ATNA;

import javax.comm.CommPortIdentifier;

public class JDialogVersion extends javax.swing.JDialog {
    
    private CommPortIdentifier PortEnCours;       //Port de travail
    private PortSerie PortSerieOrphyGTX;
    private static final long serialVersionUID = 25080611L;
    private javax.swing.JLabel jLabelText;
    /**
     * Creates new form JDialogVersion
     */
    public JDialogVersion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    private void initComponents() {
        
        jLabelText = new javax.swing.JLabel();
        
        getContentPane().setLayout(new java.awt.FlowLayout());
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jLabelText.setText("Version");
        getContentPane().add(jLabelText);
        
        pack();
    }
    
    /**
     * Stores the reference as given; nothing in this class reads it back.
     */
    public void setPort(CommPortIdentifier Port){
        PortEnCours = Port;
    }
    public void setPortSerie(PortSerie PortSerieOrphy){
        PortSerieOrphyGTX = PortSerieOrphy;
    }

    /**
     * Standalone launch on the event thread with a new JFrame as the parent of the modal dialog.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JDialogVersion dialog = new JDialogVersion(new javax.swing.JFrame(), true);                
                dialog.setVisible(true);
            }
        });
    }

}
