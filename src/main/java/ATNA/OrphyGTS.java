/*
 * Polls seven channels of a serial device in turn. For each index 0 to 6 it opens the port given
 * to setPortSerie, sends 64 plus the index, reads one reply byte and stores it under that index.
 */
package ATNA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;

public class OrphyGTS
{
	CommPortIdentifier CommOrphy;
	PortSerie PortSerieOrphy = new PortSerie();
	public void setPortSerie(CommPortIdentifier Port)
	{
		CommOrphy=Port;
	}
	
	public Hashtable<Integer,Integer> LectureAllVoies()
	{
		Hashtable<Integer,Integer> ValeurVoies= new Hashtable<>();
		Integer IntEntree;
		for(int i=0;i<7;i++)
		{
			try
			{
				PortSerieOrphy.OuverturePort(CommOrphy);
				OutputStream out = PortSerieOrphy.PortSerie.getOutputStream();
				out.write(64+i);
				BufferedReader entree= new BufferedReader(new InputStreamReader(PortSerieOrphy.PortSerie.getInputStream(), "ISO-8859-1"));
				IntEntree= entree.read();
				entree.close();
				out.close();
				ValeurVoies.put(i,IntEntree);
			}
			catch(IOException sysEx)
			{
				
			}
			// Closes the port after every channel, and an IOException leaves that index out of the
			// table.
			PortSerieOrphy.FermeturePort();
		}
	return ValeurVoies;	
	}
}
