/*
 * A plain data holder in which every field has a getter and a setter. The three-argument
 * constructor takes name, reciterId and id in that order, which is not field order.
 */
package obrevel.quranmemorizationtest.Model;

/**
 * A memorization plan: its id, name and the reciter chosen for it.
 */
public class CategoryModel {
    private int id;
    private String name;
    private int reciterId;

    /**
     * Leaves id and reciterId at 0 and name null until the setters fill them.
     */
    public CategoryModel() {
    }

    public CategoryModel(String name, int reciterId, int id) {
        this.name = name;
        this.reciterId = reciterId;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReciterId() {
        return reciterId;
    }

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }
}
