package com.astone.tatto.photo.editor;

/**
 * GalleryFolderAdapter only declares a field of this type; nothing calls into it.
 */
public class AdRequestHandler_Fb {
}
