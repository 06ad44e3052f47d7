package com.ixrerex.core.models;

/**
 * The model of a digital-identity scan part: the document type with its parts, the document the user
 * selected, the user's country, and the outcome once there is one. A Java bean, since callers use
 * both {@code result = ...} and {@code setResult(...)}.
 */
public class DigitalIdScanPartModel extends ScanPartModel {
    private final DocumentTypeModel documentType;
    private final SelectionModel selectionModel;
    private final CountryModel country;
    private String result;

    public DigitalIdScanPartModel(DocumentTypeModel documentType, SelectionModel selectionModel, CountryModel country) {
        this.documentType = documentType;
        this.selectionModel = selectionModel;
        this.country = country;
    }

    public DocumentTypeModel getDocumentType() {
        return documentType;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public CountryModel getCountry() {
        return country;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
