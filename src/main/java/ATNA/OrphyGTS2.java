/*
 * Polls seven channels of a serial device in turn, and each channel answers with a two-byte value.
 * For each index 0 to 6 it opens the port given to setPortSerie, sends 64 plus the index and
 * stores the combined reply under that index.
 */
package ATNA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;

public class OrphyGTS2
{
	CommPortIdentifier CommOrphyGTS2;
	PortSerie PortSerieOrphyGTS2 = new PortSerie();
	
	public void setPortSerie(CommPortIdentifier Port)
	{
		CommOrphyGTS2=Port;
	}
	
	public Hashtable<Integer,Integer> LectureAllVoies()
	{
		Hashtable<Integer,Integer> ValeurVoies= new Hashtable<>();
		Integer IntEntree;
		int LoVal=0;
		int HiVal=0;
		for(int i=0;i<7;i++)
		{
			
			try
			{
				PortSerieOrphyGTS2.OuverturePort(CommOrphyGTS2);
				OutputStream out = PortSerieOrphyGTS2.PortSerie.getOutputStream();
				out.write(64+i);
				// ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so read
				// returns the raw byte.
				BufferedReader entree= new BufferedReader(new InputStreamReader(PortSerieOrphyGTS2.PortSerie.getInputStream(), "ISO-8859-1"));
				for(int j=0;j<2;j++)
				{	
					
					// The first byte is the low byte and the second is the high byte, both read
					// through the same reader.
					IntEntree= entree.read();
					if(j==0)
						LoVal=IntEntree;
					else
						HiVal=IntEntree;
				}
				entree.close();
			out.close();
			// A low byte of 0x34 and a high byte of 0x12 give 0x12*256+0x34 = 4660.
			ValeurVoies.put(i,HiVal*256+LoVal);
			}
			catch(IOException sysEx)
			{
				
			}
			PortSerieOrphyGTS2.FermeturePort();
		}
	return ValeurVoies;	
	}

}
