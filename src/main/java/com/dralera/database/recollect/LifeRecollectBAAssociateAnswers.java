/*
 * Holds one answer text with its order number and carries it as a Parcelable, either on its own or
 * inside an associate entry's typed list.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeRecollectBAAssociateAnswers implements Parcelable {
    private int txtOrderNo;
    private String ansText;

    public LifeRecollectBAAssociateAnswers() {
        initValues();
    }

    public LifeRecollectBAAssociateAnswers(int txtOrderNo, String ansText) {
        this.txtOrderNo = txtOrderNo;
        this.ansText = ansText;
    }

    /**
     * Reads the order number and then the text, the same order writeToParcel uses.
     */
    public LifeRecollectBAAssociateAnswers(Parcel in) {
        txtOrderNo = in.readInt();
        ansText = in.readString();
    }

    public static final Creator<LifeRecollectBAAssociateAnswers> CREATOR = new Creator<LifeRecollectBAAssociateAnswers>() {
        @Override
        public LifeRecollectBAAssociateAnswers createFromParcel(Parcel in) {
            return new LifeRecollectBAAssociateAnswers(in);
        }

        @Override
        public LifeRecollectBAAssociateAnswers[] newArray(int size) {
            return new LifeRecollectBAAssociateAnswers[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTxtOrderNo() {
        return txtOrderNo;
    }

    public String getansText() {
        return ansText;
    }

    /**
     * Public, so a caller can reset an existing answer to order -1 and null text; the no-argument
     * constructor runs it too.
     */
    public void initValues() {
        txtOrderNo = 0 - 1;
        ansText = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(txtOrderNo);
        parcel.writeString(ansText);
    }
}
