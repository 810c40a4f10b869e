package com.open.face2facecommon.factory;

/**
 * The server's constants, read from the bundled "constantbean" asset and kept in preferences.
 */
public class ServerConstant {
}
