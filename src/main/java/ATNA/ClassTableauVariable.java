package ATNA;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model storing data column by column: Colonne, NomColonne and ColonneEditable are parallel
 * lists and must keep the same length and order, so column index i refers to the same column in
 * all three.
 */
public class ClassTableauVariable extends AbstractTableModel {
    ArrayList <ArrayList<String>> Colonne=new ArrayList <ArrayList<String>>();
    ArrayList <String> NomColonne=new ArrayList <String>();
    ArrayList <Boolean> ColonneEditable=new ArrayList <Boolean>();
    
    public void clear()
        {
        this.Colonne.clear();
        this.NomColonne.clear();
        this.ColonneEditable.clear();
        this.fireTableStructureChanged();
        }

    @Override
    public int getRowCount() {
        // Row count is that of the longest column; columns may hold different numbers of
        // values, and shorter ones are padded on read by getValueAt.
        int NbreLigne=0;
        //les lignes de la tableau sont égales à la taille des colonnes. Si aucune colonne n'est présente alors le nombre de ligne est de 0
        for(int i=0; i<this.Colonne.size(); i++)
            {
            NbreLigne=Math.max(NbreLigne, this.Colonne.get(i).size());
            }
        
        return  NbreLigne;
    }

    @Override
    public int getColumnCount() {
        return this.Colonne.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
            // A column shorter than the row asked for yields an empty string instead of an
            // IndexOutOfBounds, so ragged columns display as blank cells.
            if(this.Colonne.get(columnIndex).size()<=rowIndex)
            {
                return new String("");
            }
        return this.Colonne.get(columnIndex).get(rowIndex);
    }

    @Override
    public void setValueAt(Object val, int LigneIndex, int ColonneIndex){
        //création de listes de chaines de caractères vide pour les nouvelles entrées
            int diff=LigneIndex - this.Colonne.get(ColonneIndex).size();
            // Pads the column up to the target row before set; e.g. size 3, row 5 gives diff 2,
            // and 3 empty strings are added (size 6), so index 5 exists. When diff is negative the
            // row already exists and nothing is added.
            if(diff>=0)
            {
                for(int nro=0; nro<diff+1; nro++)
                {
                this.Colonne.get(ColonneIndex).add("");
                }
            }
            
            // val must not be null, since toString is called on it.
            this.Colonne.get(ColonneIndex).set(LigneIndex,val.toString());
            this.fireTableCellUpdated(LigneIndex, ColonneIndex);		
        }
    
    //creation de valeurs contenues dans une colonne. l'index correxpond à l'index de la colonne
    public void setValue(ArrayList<String> Valeurs, int ColonneIndex){
            // Values overwrite existing cells from row 0 and extend the column past its end; cells
            // beyond Valeurs.size() keep their old content.
            for(int i= 0; i<Valeurs.size(); i++){
            if(this.Colonne.get(ColonneIndex).size()>i){    
                this.Colonne.get(ColonneIndex).set(i, Valeurs.get(i));
                
            }
            else{this.Colonne.get(ColonneIndex).add(i,Valeurs.get(i));}
            }
            // one event once the column is filled: its new rows are announced with it
            this.fireTableDataChanged();
        }

    
    @Override
    public boolean isCellEditable(int  LigneIndex, int ColonneIndex){   
    // Editability is decided per column only; the row index is ignored.
    return this.ColonneEditable.get(ColonneIndex);
    }
    
    
    
    public void addRow()
            {
            for(int i=0; i<this.Colonne.size(); i++)
                {
                this.Colonne.get(i).add("");
                }
            // A structure change is fired rather than a row insert, so listeners rebuild columns
            // as well as rows.
            this.fireTableStructureChanged();
            }
    
    public void addRow(int nbreLigne)
            {
            for(int i=0; i<this.Colonne.size(); i++)
                {
                for(int nro=0; nro<nbreLigne; nro++)
                    {
                    this.Colonne.get(i).add("");
                    }
                }
            this.fireTableStructureChanged();
            }
    
    
    public void removeRow(int Index)
            {
            for(int i=0; i<this.Colonne.size(); i++)
                {
                // A column shorter than Index+1 has no cell on that row.
                if(Index<this.Colonne.get(i).size()) this.Colonne.get(i).remove(Index);
                }
            this.fireTableStructureChanged();
            }
    
    //Ajout d'une nouvelle colonne
    public void addColumn(String NameColumn, boolean isEditable)
            {
           // The capacity hint does not add elements: the new column starts empty and reads as
           // blank cells through getValueAt until filled.
           ArrayList <String> NelleListe= new ArrayList<String>(this.getRowCount());
            this.Colonne.add(NelleListe);
            this.NomColonne.add(NameColumn);
            this.ColonneEditable.add(isEditable);
            this.fireTableStructureChanged();
            }
    
    public void addColumn(String NameColumn, ArrayList<String> Valeurs, boolean isEditable)
            {
            // The given list is stored as is, not copied, so later changes to Valeurs by the
            // caller show in the table.
            this.Colonne.add(Valeurs);
            this.NomColonne.add(NameColumn);
            this.ColonneEditable.add(isEditable);
            this.fireTableStructureChanged();
            }
        
    @Override
    public String getColumnName(int Index)
            {
            return this.NomColonne.get(Index);
            }
    public void setColumnName(int Index, String NameColumn)
            {
            // No event is fired, so a displayed header may not refresh until the next structure
            // change.
            this.NomColonne.set(Index, NameColumn)  ;
            }
  
    public void removeColumn(int Index)
            {
            // All three parallel lists are removed at the same index to keep them aligned.
            this.Colonne.remove(Index);
            this.NomColonne.remove(Index);
            this.ColonneEditable.remove(Index);
            this.fireTableStructureChanged();
            }
    
    //indique si la colonne est editable
    public boolean isColumnEditable(int Index)
            {
            return  this.ColonneEditable.get(Index);
            }
    
    public void clearColumn(int Index)
            {
            // Only the values go; the column, its name and editability stay, and no event is
            // fired.
            this.Colonne.get(Index).clear();
            }
}
