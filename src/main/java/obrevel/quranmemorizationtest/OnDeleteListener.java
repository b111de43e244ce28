/*
 * Callback for clicks by index, delete results and the exam history size.
 */
package obrevel.quranmemorizationtest;

public interface OnDeleteListener {
    void onClick(int i);

    void onDelete();

    void onDeleteFailed();

    void onExamHistorySize(int i);
}
