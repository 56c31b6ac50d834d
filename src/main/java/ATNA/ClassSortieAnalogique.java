/*
 * Describes one analog output by channel number, amplitude and offset.
 */
package ATNA;

public class ClassSortieAnalogique {

	private int nroVoie;
	private double amplitude;
	private double offset;
	
	/**
	 * Both members named after the class declare void, so Java treats them as ordinary methods;
	 * new ClassSortieAnalogique() uses the default constructor and leaves all three fields at zero
	 * until the setters or this three-argument method are called.
	 */
	public void ClassSortieAnalogique(){
	}
	
	public void ClassSortieAnalogique(int nro, double Amplitude, double Offset)
	{
		nroVoie=nro;
		amplitude=Amplitude;
		offset=Offset;
	}
	
	public double getamplitude(){
		return amplitude;
	}
	
	public int getnroVoie(){
		return nroVoie;
	}
		
	public double getoffset(){
		return offset;
	}
	
	public void setnroVoie(int nro){
	    nroVoie=nro;
	}
	
	public void setamplitude(double Amplitude){
	    amplitude=Amplitude;
	}
	
	public void setoffset(double Offset){
	    offset=Offset;
	}
		
}
