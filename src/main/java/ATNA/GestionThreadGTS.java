/*
 * Runnable that keeps the serial port given to its constructor, a stop flag and an integer vector;
 * its run method returns at once.
 */
package ATNA;

import java.util.Vector;

public class GestionThreadGTS implements Runnable 
{
    boolean Arret=false;
    private PortSerie PortSerieOrphy = new PortSerie();
    private Vector<Integer> TableauValeurEA = new Vector<Integer>(0,1);
    
    public GestionThreadGTS(PortSerie PortEnCours)
    {
        // The caller's port replaces the one created when the field was initialized.
        PortSerieOrphy = PortEnCours;
    }
    
    public void run()
    {
    }

}
