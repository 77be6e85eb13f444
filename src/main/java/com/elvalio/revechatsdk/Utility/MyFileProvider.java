package com.elvalio.revechatsdk.Utility;

import d.i.f.b_2;

public class MyFileProvider extends b_2 {
}
