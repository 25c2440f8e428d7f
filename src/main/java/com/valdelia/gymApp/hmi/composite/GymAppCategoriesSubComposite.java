/*
 * Shows the competition's categories in a sortable five-column table inside a Catégories group.
 * The array of column titles is built before initialize(), which uses it for the headers and as
 * the viewer's column properties. The viewer is filled at once from the competition held by the
 * ServicesDonnees singleton. One sorter listener serves every column header, and a controller
 * follows the viewer's selection; getSelectedCategories delegates to that controller.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppCategoriesSubController;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Composite affichant la table triable des categories de la competition.
 */
public class GymAppCategoriesSubComposite extends Composite
{
	private Group categoriesGroup = null;

	private Table tableCategories = null;

	private IWizardPage wizardPage = null;

	private TableViewer tableCategoriesViewer = null;

	/**
	 * Column titles. Their index order fixes the column order, and the same array names the
	 * viewer's column properties and is passed to the controller.
	 */
	private String[] colonnesTableCategories = null;

	private GymAppCategoriesSubController controller = null;

	/**
	 * This is the default constructor
	 */
	public GymAppCategoriesSubComposite(Composite parent, int style, IWizardPage wizardPage)
	{
		super(parent, style);
		// Built before initialize(), which reads entries 0 to 4 for the headers; in the other
		// order it would throw a NullPointerException.
		colonnesTableCategories =
			new String[] { "Sexe", "Niveau", "Années", "Appartenance", "Finalité" };
		initialize();
		// Assigned after initialize(); nothing in the widget construction reads this field.
		this.wizardPage = wizardPage;
		controller =
			new GymAppCategoriesSubController(tableCategoriesViewer,
				colonnesTableCategories, tableCategories, this, wizardPage);
		// Only viewer selection changes are forwarded; getSelectedCategories takes its answer from
		// this controller.
		tableCategoriesViewer.addSelectionChangedListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		createGroup();
		this.setLayout(new FillLayout());
	}

	/**
	 * This method initializes categoriesGroup
	 * 
	 */
	private void createGroup()
	{

		GridData categoriesGridData = new GridData();
		categoriesGridData.horizontalAlignment =
			GridData.FILL;
		categoriesGridData.verticalAlignment =
			GridData.FILL;
		categoriesGridData.grabExcessHorizontalSpace = true;
		categoriesGridData.grabExcessVerticalSpace = true;
		categoriesGroup = new Group(this, SWT.NONE);
		categoriesGroup.setLayout(new FillLayout());
		categoriesGroup.setText("Catégories");
		categoriesGroup.setLayoutData(categoriesGridData);
		createCategorieTable();
	}

	private void createCategorieTable()
	{
		// MULTI with FULL_SELECTION lets several whole rows be selected at once, so the selection
		// can hold several categories.
		tableCategories =
			new Table(categoriesGroup, SWT.MULTI | SWT.FULL_SELECTION
				| SWT.BORDER);
		tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
		tableCategories.setHeaderVisible(true);
		tableCategories.setLinesVisible(true);

		TableColumn columnSexe = new TableColumn(tableCategories, SWT.NONE);
		columnSexe.setWidth(80);
		columnSexe.setText(colonnesTableCategories[0]);
		// Keyed data stored on the column. Each of the five columns gets type text and editable
		// true, and this file only sets these values.
		columnSexe.setData("type", "text");
		columnSexe.setData("editable", Boolean.TRUE);

		TableColumn columnNiveau = new TableColumn(tableCategories, SWT.NONE);
		columnNiveau.setWidth(70);
		columnNiveau.setText(colonnesTableCategories[1]);
		columnNiveau.setData("type", "text");
		columnNiveau.setData("editable", Boolean.TRUE);

		TableColumn columnAnnees = new TableColumn(tableCategories, SWT.NONE);
		columnAnnees.setWidth(60);
		columnAnnees.setText(colonnesTableCategories[2]);
		columnAnnees.setData("type", "text");
		columnAnnees.setData("editable", Boolean.TRUE);

		TableColumn columnAppartenance =
			new TableColumn(tableCategories, SWT.NONE);
		columnAppartenance.setWidth(60);
		columnAppartenance.setText(colonnesTableCategories[3]);
		columnAppartenance.setData("type", "text");
		columnAppartenance.setData("editable", Boolean.TRUE);

		TableColumn columnFinalite = new TableColumn(tableCategories, SWT.NONE);
		columnFinalite.setWidth(60);
		columnFinalite.setText(colonnesTableCategories[4]);
		columnFinalite.setData("type", "text");
		columnFinalite.setData("editable", Boolean.TRUE);

		// The viewer is created after all five columns exist, and it receives its input inside
		// this call.
		createTableCategoriesViewer();
		tableCategoriesViewer.setSorter(new CategoriesTableSorter(
			tableCategories));
		// One listener instance, holding both the table and the viewer, handles the selection
		// event of every header.
		CategoriesTableSorterListener listener =
			new CategoriesTableSorterListener(tableCategories,
				tableCategoriesViewer);
		// Add the column listener on all columns
		columnSexe.addListener(SWT.Selection, listener);
		columnNiveau.addListener(SWT.Selection, listener);
		columnAnnees.addListener(SWT.Selection, listener);
		columnAppartenance.addListener(SWT.Selection, listener);
		columnFinalite.addListener(SWT.Selection, listener);
		// Force the sort to occur on the sexe column
		tableCategories.setSortColumn(columnSexe);
		tableCategories.setSortDirection(SWT.DOWN);
	}

	private void createTableCategoriesViewer()
	{
		this.tableCategoriesViewer = new TableViewer(this.tableCategories);
		this.tableCategoriesViewer.setLabelProvider(new CategoriesTableLabelProvider());
		this.tableCategoriesViewer.setContentProvider(new CategoriesTableContentProvider());
		// Column properties are the same titles as the headers, so a property name maps to the
		// column at the same index.
		this.tableCategoriesViewer.setColumnProperties(this.colonnesTableCategories);
		// The chain calls getInstance() and getRootData() without checks, so both must return
		// non-null when this composite is built.
		this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	/**
	 * @return the selectedCategories
	 */
	public List<IModelCategorie> getSelectedCategories()
	{
		// Delegates to the controller, which receives every selection change on the table viewer.
		return this.controller.getSelectedCategories();
	}

}
